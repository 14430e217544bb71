/*
 * Stand-in for the club's backend (not part of the app): the in-memory state of the stand-in
 * server, seeded from stubs/server/seed.json and changed by the requests it serves (installations
 * and users made at app start, and so on). Callers hold the lock (the server synchronises on it).
 */
package clubstub;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ClubState {
    /** The whole seed as read; sections not indexed below are read from here. */
    public final JSONObject seed;
    public final JSONObject app;
    public final Map<Integer, JSONObject> clubs = new LinkedHashMap<>();
    public final Map<Integer, JSONObject> modules = new LinkedHashMap<>();
    /** Users by id: the seeded members plus the anonymous users made by POST user. */
    public final Map<String, JSONObject> users = new LinkedHashMap<>();
    /** The id of the member who signed in last (the login routes set it), or null. */
    public String signedIn;
    /** App installations by id, made by POST appInstallation. */
    public final Map<String, JSONObject> installations = new LinkedHashMap<>();
    /** Today's date for the day offsets of the seed; fixed at load time. */
    public final LocalDate today;
    private long nextId = 1;

    public ClubState(JSONObject seed, LocalDate today) throws JSONException {
        this.seed = seed;
        this.today = today;
        this.app = seed.optJSONObject("app") != null ? seed.getJSONObject("app") : new JSONObject();
        JSONArray clubList = seed.optJSONArray("clubs");
        for (int i = 0; clubList != null && i < clubList.length(); i++) {
            JSONObject club = clubList.getJSONObject(i);
            clubs.put(club.getInt("id"), club);
        }
        JSONArray moduleList = seed.optJSONArray("modules");
        for (int i = 0; moduleList != null && i < moduleList.length(); i++) {
            JSONObject module = moduleList.getJSONObject(i);
            modules.put(module.getInt("id"), module);
        }
        JSONArray members = seed.optJSONArray("members");
        for (int i = 0; members != null && i < members.length(); i++) {
            JSONObject member = new JSONObject(members.getJSONObject(i).toString());
            users.put(member.getString("id"), member);
        }
    }

    public static ClubState fromFile(Path seedFile) throws IOException {
        try {
            String text = new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8);
            return new ClubState(new JSONObject(text), LocalDate.now());
        } catch (JSONException e) {
            throw new IOException("Bad seed " + seedFile + ": " + e.getMessage(), e);
        }
    }

    /** A fresh id with the given prefix, e.g. "inst-3". */
    public String newId(String prefix) {
        return prefix + "-" + (nextId++);
    }

    /** The club with that id, or the not-found error. */
    public JSONObject club(int id) throws ClubStubServer.ApiError {
        JSONObject club = clubs.get(id);
        if (club == null) {
            throw new ClubStubServer.ApiError(404, "CLUB_NOT_FOUND", "Club not found",
                    "There is no club with id " + id + ".");
        }
        return club;
    }

    /** The club whose code matches (case ignored), or null. */
    public JSONObject clubByCode(String code) {
        if (code == null) {
            return null;
        }
        for (JSONObject club : clubs.values()) {
            if (code.equalsIgnoreCase(club.optString("code"))) {
                return club;
            }
        }
        return null;
    }

    public JSONObject user(String id) throws ClubStubServer.ApiError {
        JSONObject user = id == null ? null : users.get(id);
        if (user == null) {
            throw new ClubStubServer.ApiError(404, "USER_NOT_FOUND", "User not found",
                    "There is no user with id " + id + ".");
        }
        return user;
    }

    public JSONObject installation(String id) throws ClubStubServer.ApiError {
        JSONObject installation = id == null ? null : installations.get(id);
        if (installation == null) {
            throw new ClubStubServer.ApiError(404, "INSTALLATION_NOT_FOUND", "Installation not found",
                    "There is no app installation with id " + id + ".");
        }
        return installation;
    }

    /** The club's modules in position order, as they stand in the seed. */
    public List<JSONObject> modulesOf(int clubId) {
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject module : modules.values()) {
            if (module.optInt("clubId") == clubId) {
                result.add(module);
            }
        }
        result.sort((a, b) -> Integer.compare(a.optInt("position"), b.optInt("position")));
        return result;
    }

    /** The entries of a seed section (e.g. "sessions") whose key equals value. */
    public List<JSONObject> select(String section, String key, Object value) {
        List<JSONObject> result = new ArrayList<>();
        JSONArray list = seed.optJSONArray(section);
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            if (item != null && String.valueOf(item.opt(key)).equals(String.valueOf(value))) {
                result.add(item);
            }
        }
        return result;
    }

    /** The date and time of a seed entry with dayOffset and start ("HH:mm"). */
    public LocalDateTime startOf(JSONObject item) {
        return today.plusDays(item.optInt("dayOffset")).atTime(LocalTime.parse(item.optString("start", "00:00")));
    }

    /**
     * A club as the app reads it (Club.fromJson): the seed fields, its name also as klubName, and
     * its modules.
     */
    public JSONObject clubJson(JSONObject club) throws JSONException {
        JSONObject json = new JSONObject(club.toString());
        json.put("klubName", club.optString("name"));
        JSONArray moduleList = new JSONArray();
        for (JSONObject module : modulesOf(club.getInt("id"))) {
            moduleList.put(new JSONObject(module.toString()));
        }
        json.put("modules", moduleList);
        return json;
    }
}
