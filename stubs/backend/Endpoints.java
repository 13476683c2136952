/*
 * Part of the stand-in for the app's own REST backend (see Backend): the endpoints it answers, read by reflection
 * off the app's Retrofit service interfaces (HTTP method, relative path template, the answer type T of Call<T>, the
 * names it sends and how: form fields, parts or a JSON body).
 */
package backend;

import java.io.File;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.regex.Pattern;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

final class Endpoints {

    static final class Endpoint {
        final Method method;
        final String verb;
        final String[] template;
        final Type answer;
        final boolean carriesToken;
        final Set<String> names = new HashSet<>();
        /** How it sends its fields: "form", "multipart", "json" (a @Body), "" (none). */
        final String kind;
        int statics;

        Endpoint(Method method, String verb, String path) {
            this.method = method;
            this.verb = verb;
            int q = path.indexOf('?');
            String p = (q >= 0 ? path.substring(0, q) : path).replaceAll("^/+|/+$", "");
            this.template = p.isEmpty() ? new String[0] : p.split("/+");
            for (String s : template) {
                if (!s.contains("{")) {
                    statics++;
                }
            }
            Type r = method.getGenericReturnType();
            this.answer = r instanceof ParameterizedType ? ((ParameterizedType) r).getActualTypeArguments()[0] : Object.class;
            boolean token = false;
            String kind = method.isAnnotationPresent(FormUrlEncoded.class) ? "form"
                    : method.isAnnotationPresent(Multipart.class) ? "multipart" : "";
            Annotation[][] all = method.getParameterAnnotations();
            for (int i = 0; i < all.length; i++) {
                for (Annotation a : all[i]) {
                    String name = a instanceof Header ? ((Header) a).value() : a instanceof retrofit2.http.Field
                            ? ((retrofit2.http.Field) a).value() : a instanceof Query ? ((Query) a).value()
                            : a instanceof Part ? ((Part) a).value() : null;
                    if (name != null) {
                        names.add(name);
                    }
                    if (a instanceof Body) { // a JSON body's fields are sent names too
                        kind = "json";
                        Answers.fields(method.getParameterTypes()[i]).forEach(f -> names.add(Answers.jsonName(f)));
                    }
                    token |= "token".equals(name) || a instanceof HeaderMap || a instanceof FieldMap
                            || a instanceof QueryMap || a instanceof PartMap
                            || a instanceof Body && hasTokenField(method.getParameterTypes()[i]);
                }
            }
            this.carriesToken = token;
            this.kind = kind;
        }

        String path() {
            return String.join("/", template);
        }

        String name() {
            return method.getDeclaringClass().getSimpleName() + "." + method.getName();
        }
    }

    static final class Match {
        Endpoint endpoint;
        String[] tail;
        /** Other endpoints the call fits as well (same path in another interface, another answer class). */
        final List<Endpoint> alike = new ArrayList<>();
    }

    private final List<Endpoint> all = new ArrayList<>();

    /** Reads every interface in the package of the given service, wherever its classes are (folder or jar). */
    Endpoints(Class<?> service) throws Exception {
        String pkg = service.getPackage().getName();
        for (String name : classNames(service, pkg)) {
            Class<?> type = Class.forName(name, false, service.getClassLoader());
            if (!type.isInterface()) {
                continue;
            }
            for (Method m : type.getDeclaredMethods()) {
                for (Annotation a : m.getAnnotations()) {
                    String[] vp = verbAndPath(a);
                    if (vp != null && !vp[1].isEmpty()) {
                        all.add(new Endpoint(m, vp[0], vp[1]));
                    }
                }
            }
        }
    }

    int size() {
        return all.size();
    }

    private static Collection<String> classNames(Class<?> service, String pkg) throws Exception {
        List<String> names = new ArrayList<>();
        URL url = service.getResource(service.getSimpleName() + ".class");
        if ("jar".equals(url.getProtocol())) {
            String dir = pkg.replace('.', '/') + "/";
            Enumeration<JarEntry> entries = ((JarURLConnection) url.openConnection()).getJarFile().entries();
            while (entries.hasMoreElements()) {
                String e = entries.nextElement().getName();
                if (e.startsWith(dir) && e.endsWith(".class") && e.indexOf('/', dir.length()) < 0 && !e.contains("$")) {
                    names.add(e.substring(0, e.length() - 6).replace('/', '.'));
                }
            }
        } else {
            for (String f : new File(url.toURI()).getParentFile().list()) {
                if (f.endsWith(".class") && !f.contains("$")) {
                    names.add(pkg + "." + f.substring(0, f.length() - 6));
                }
            }
        }
        return names;
    }

    private static String[] verbAndPath(Annotation a) {
        if (a instanceof GET) return new String[]{"GET", ((GET) a).value()};
        if (a instanceof POST) return new String[]{"POST", ((POST) a).value()};
        if (a instanceof PUT) return new String[]{"PUT", ((PUT) a).value()};
        if (a instanceof PATCH) return new String[]{"PATCH", ((PATCH) a).value()};
        if (a instanceof DELETE) return new String[]{"DELETE", ((DELETE) a).value()};
        if (a instanceof HEAD) return new String[]{"HEAD", ((HEAD) a).value()};
        if (a instanceof HTTP) return new String[]{((HTTP) a).method(), ((HTTP) a).path()};
        return null;
    }

    private static boolean hasTokenField(Class<?> type) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if ("token".equals(Answers.jsonName(f))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The endpoint whose template the end of the path matches (the part before it is the client's base address):
     * most fixed segments first, then fixed segments nearest the path's end, then the longest template, then one that
     * sends its fields the way the call did (kind: as Endpoint.kind; null: either), then the most query/form/JSON
     * names in common.
     */
    Match match(String verb, String[] segments, Set<String> sentNames, String kind) {
        Match best = null;
        long bestScore = -1;
        List<Endpoint> fits = new ArrayList<>();
        for (Endpoint e : all) {
            int k = e.template.length;
            if (!e.verb.equals(verb) || k >= segments.length) {
                continue;
            }
            int off = segments.length - k;
            boolean ok = true;
            for (int i = 0; i < k && ok; i++) {
                String t = e.template[i];
                String s = segments[off + i];
                ok = segmentMatches(t, s);
            }
            if (!ok) {
                continue;
            }
            fits.add(e);
            int common = 0;
            for (String n : sentNames) {
                if (e.names.contains(n)) {
                    common++;
                }
            }
            long tailFixed = 0; // from the path's end: a fixed segment ahead of a parameter, that ahead of none
            for (int i = 1; i <= 8; i++) {
                tailFixed = tailFixed * 3 + (i > k ? 0 : isParam(e.template[k - i]) ? 1 : 2);
            }
            long score = e.statics * 100_000_000_000_000L + tailFixed * 1_000_000 + k * 10000
                    + (e.kind.equals(kind) ? 1000 : 0) + common;
            if (score == bestScore) {
                best.alike.add(e);
            }
            if (score > bestScore) {
                bestScore = score;
                best = new Match();
                best.endpoint = e;
                String[] tail = new String[k];
                System.arraycopy(segments, off, tail, 0, k);
                best.tail = tail;
            }
        }
        for (Endpoint e : fits) {
            // the same call in another client's terms (base .../api/ + v1/x, base .../api/v1/ + x): answered alike
            int d = best == null ? -1 : best.endpoint.template.length - e.template.length;
            if (d > 0 && Arrays.equals(e.template, Arrays.copyOfRange(best.endpoint.template, d, d + e.template.length))
                    && !best.alike.contains(e)) {
                best.alike.add(e);
            }
        }
        return best;
    }

    static boolean isParam(String segment) {
        return segment.startsWith("{") && segment.endsWith("}");
    }

    private static boolean segmentMatches(String t, String s) {
        if (isParam(t) || t.equals(s)) {
            return true;
        }
        if (!t.contains("{")) {
            return false;
        }
        String[] pieces = t.split("\\{[^}]*}", -1);
        StringBuilder re = new StringBuilder(Pattern.quote(pieces[0]));
        for (int i = 1; i < pieces.length; i++) {
            re.append(".+").append(Pattern.quote(pieces[i]));
        }
        return s.matches(re.toString());
    }
}
