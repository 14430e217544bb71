/*
 * Stand-in for the club's backend (not part of the app): the staff (trainer) login, as the staff
 * login screen (com.albelix.trainer.TrainerLoginActivity) sends it through
 * com.albelix.trainer.StaffLoginRequest:
 *   POST /trainer/login {username, password}   the staff member of the seed's "staff" with that user
 *                    name and password, without the password and with a new token, under data; any
 *                    other pair (an unknown name, a wrong password, an empty field) is 401.
 */
package clubstub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import clubstub.ClubStubServer.ApiError;
import clubstub.ClubStubServer.Request;

public final class StaffRoutes {
    private StaffRoutes() {
    }

    public static void register(ClubStubServer server, ClubState state) {
        server.route("POST", "/trainer/login", (request, path) -> login(state, request));
    }

    static JSONObject login(ClubState state, Request request) throws ApiError, JSONException {
        String username = request.string("username");
        JSONArray staff = state.seed.optJSONArray("staff");
        for (int i = 0; username != null && staff != null && i < staff.length(); i++) {
            JSONObject member = staff.getJSONObject(i);
            if (member.getString("username").equalsIgnoreCase(username)
                    && member.getString("password").equals(request.string("password"))) {
                JSONObject data = new JSONObject(member.toString());
                data.remove("password");
                return new JSONObject().put("data", data.put("token", state.newId("staff-token")));
            }
        }
        throw new ApiError(401, "WRONG_CREDENTIALS", "Login failed", "The user name or the password is wrong.");
    }
}
