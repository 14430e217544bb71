package model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.albelix.module.Module;

import entity.ClubEntity;

/**
 * A club as the app works with it: read from the backend (fromJson) or from the local club table
 * (fromEntity), stored through toEntity. The id is the club's number; accountId names the club's
 * account, under which members and external users are kept.
 */
public class Club {
   public int id;
   private String name;
   private String zip;
   private String city;
   private String street;
   private String country;
   private Long lastSelected;
   private String accountId;
   /** The club's modules in the club info's order; they are not kept in the club table. */
   public List<Module> modules = new ArrayList<>();

   public Club(int id, String name, String zip, String city) {
      this(id, name, zip, city, null, null, null, null);
   }

   public Club(int id, String name, String zip, String city, String street, String country,
               Long lastSelected, String accountId) {
      this.id = id;
      this.name = name;
      this.zip = zip;
      this.city = city;
      this.street = street;
      this.country = country;
      this.lastSelected = lastSelected;
      this.accountId = accountId;
   }

   /** A missing entity gives null. */
   public static Club fromEntity(ClubEntity entity) {
      if (entity == null) {
         return null;
      }
      return new Club(entity.getId(), entity.getName(), entity.getZip(), entity.getCity(),
            entity.getStreet(), entity.getCountry(), entity.getLastSelected(), entity.getAccountId());
   }

   /**
    * Reads one club object of a backend answer. A missing id throws JSONException; the other
    * fields are null when absent. The name comes from "name", or from "klubName" in the older
    * club lists.
    */
   public static Club fromJson(JSONObject json) throws JSONException {
      String name = optString(json, "name");
      if (name == null) {
         name = optString(json, "klubName");
      }
      Club club = new Club(json.getInt("id"), name, optString(json, "zip"), optString(json, "city"),
            optString(json, "street"), optString(json, "country"), null, optString(json, "accountId"));
      JSONArray modules = json.optJSONArray("modules");
      for (int i = 0; modules != null && i < modules.length(); i++) {
         club.modules.add(Module.getModule(modules.getJSONObject(i)));
      }
      return club;
   }

   private static String optString(JSONObject json, String key) {
      return json.isNull(key) ? null : json.optString(key);
   }

   public ClubEntity toEntity() {
      return new ClubEntity(id, name, zip, city, street, country, lastSelected, accountId);
   }

   /**
    * A copy of this club with the given last-selected time (seconds). Declares JSONException for
    * the club info request, which reads and stores the club in one JSON try block.
    */
   public Club withLastSelected(long lastSelected) throws JSONException {
      Club club = new Club(id, name, zip, city, street, country, lastSelected, accountId);
      club.modules = modules;
      return club;
   }

   public int getId() {
      return id;
   }

   public String getName() {
      return name;
   }

   public String getZip() {
      return zip;
   }

   public String getCity() {
      return city;
   }

   public String getStreet() {
      return street;
   }

   public String getCountry() {
      return country;
   }

   public Long getLastSelected() {
      return lastSelected;
   }

   public String getAccountId() {
      return accountId;
   }
}
