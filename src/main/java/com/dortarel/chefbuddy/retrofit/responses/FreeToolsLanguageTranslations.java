/*
 * Stores one translated string both as a record that Gson reads from JSON and, since it extends
 * RealmObject, as a Realm database row. Each row is keyed by its "key" value rather than its
 * server "_id". It carries the language, section, context and translation text plus raw timestamp
 * strings. Instances come in as the list inside FreeToolsLanguageTranslationsResponse.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class FreeToolsLanguageTranslations extends RealmObject {

    @SerializedName("context")
    @Expose
    private String context;
    @SerializedName("createdAt")
    @Expose
    private String createdAt;
    /**
     * The server id is kept as an ordinary column, not as the primary key.
     */
    @SerializedName("_id")
    @Expose
    private String id;

    /**
     * Realm allows one row per primary key value, so two translations that share a key but differ
     * in language cannot both be stored. A later copy with the same key either updates the
     * existing row or fails, depending on the insert method used.
     */
    @PrimaryKey
    @SerializedName("key")
    @Expose
    private String key;
    @SerializedName("language")
    @Expose
    private String language;
    @SerializedName("section")
    @Expose
    private String section;
    @SerializedName("translation")
    @Expose
    private String translation;
    @SerializedName("updatedAt")
    @Expose
    private String updatedAt;

    /**
     * Realm and Gson both create instances through this public no-argument constructor.
     */
    public FreeToolsLanguageTranslations() {
    }

    public String getContext() {
        return context;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getLanguage() {
        return language;
    }

    public String getSection() {
        return section;
    }

    public String getTranslation() {
        return translation;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
