/*
 * Stores and looks up translation strings in the default Realm. Each method opens its own instance
 * and closes it before returning, so the class keeps no state.
 */
package com.dortarel.chefbuddy.freetools.realm;

import com.dortarel.chefbuddy.retrofit.responses.FreeToolsLanguageTranslations;

import io.realm.Realm;

import java.util.List;

public class DatabaseManager {

    public String getFreeToolsString(String key){
        String string = null;
        Realm freeToolRealmInstance = Realm.getDefaultInstance();
        try {
            // copyFromRealm detaches the match so it stays readable after close. With no match the
            // copy step throws, and the catch leaves string null.
            FreeToolsLanguageTranslations realmObj =
                    freeToolRealmInstance.copyFromRealm(freeToolRealmInstance.where(
                            FreeToolsLanguageTranslations.class).equalTo("key",key).findFirst());
            string = realmObj.getTranslation();
        }catch (Exception e){
            // no stored translation for this key; null is returned
        }
        freeToolRealmInstance.close();
        return string;
    }

    public void saveTranslationsToDb(List<FreeToolsLanguageTranslations> list){
        Realm freeToolRealmInstance = Realm.getDefaultInstance();
        try {
            // The whole list is written in one transaction. A failure cancels it and propagates to
            // the caller after finally has closed the instance.
            freeToolRealmInstance.executeTransaction(realm -> realm.insertOrUpdate(list));
        } finally {
            freeToolRealmInstance.close();
        }
    }
}
