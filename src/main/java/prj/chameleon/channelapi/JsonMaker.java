/*
 * Packs a channel login result into one JSONObject with fixed keys; the session id goes under
 * "session" and the channel id under "channel".
 */
package prj.chameleon.channelapi;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonMaker {

    public static JSONObject makeLoginResponse(String uid, String name, String sessionID, String channelId,
                                               boolean guest, String others) {
        JSONObject response = new JSONObject();
        try {
            response.put("uid", uid);
            response.put("name", name);
            response.put("session", sessionID);
            response.put("channel", channelId);
            response.put("guest", guest);
            response.put("others", others);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }
}
