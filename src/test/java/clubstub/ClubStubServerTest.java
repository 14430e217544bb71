/*
 * Drives ClubStubServer over real HTTP. Each test gets a fresh server, started before it and
 * stopped after it, and a small helper sends JSON and parses every reply body as a JSON object.
 * The test chains its calls: the installation's id goes into the new user, and the user's id goes
 * into the licence check and the clubs request.
 */
package clubstub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The stand-in backend (stubs/server) started in-process on a free port, asked over HTTP. */
public class ClubStubServerTest {
    private ClubStubServer server;
    private String base;

    @Before
    public void start() throws IOException {
        server = new ClubStubServer();
        // start(0) returns the port the server actually bound, and that port becomes part of every
        // request's base URL.
        base = "http://127.0.0.1:" + server.start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Each call sets this and the assertions right after it read it, so a status check always
     * refers to the latest request.
     */
    private int status;

    private JSONObject call(String method, String path, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
        connection.setRequestMethod(method);
        if (json != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        status = connection.getResponseCode();
        // For codes of 400 and above, HttpURLConnection throws from getInputStream, so the body is
        // read from getErrorStream instead.
        InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        in.transferTo(buffer);
        // Every reply must be a JSON object, whether it is an error or not. A body that is not
        // JSON makes JSONObject throw and fails the test.
        return new JSONObject(buffer.toString(StandardCharsets.UTF_8));
    }

    @Test
    public void licenceCheckRefusesEvenAFreshlyMadeUserAndUnknownClubIsAnError() throws Exception {
        JSONObject installation = call("POST", "/appInstallation", "{\"os\":\"Android\",\"clubs\":[{\"id\":\"101\"}]}");
        JSONObject user = call("POST", "/user",
                "{\"appInstallations\":[{\"appInstallationId\":\"" + installation.getString("id") + "\"}]}");
        assertEquals(200, status);

        JSONObject answer = call("POST", "/licence/check",
                "{\"licence\":\"app.open\",\"identity\":{\"userId\":\"" + user.getString("id") + "\"}}");
        assertEquals(200, status);
        assertFalse(answer.getBoolean("granted"));
        assertEquals("Not available", answer.getJSONObject("message").getString("title"));

        JSONObject clubs = call("GET", "/user/" + user.getString("id") + "/clubs", null);
        assertEquals(101, clubs.getJSONArray("data").getJSONObject(0).getInt("id"));

        // The unknown club comes back as a 404. Its JSON body is read through the error-stream
        // branch and carries an errorCode.
        JSONObject error = call("GET", "/proxy/club/info/999", null);
        assertEquals(404, status);
        assertEquals("CLUB_NOT_FOUND", error.getString("errorCode"));
    }
}
