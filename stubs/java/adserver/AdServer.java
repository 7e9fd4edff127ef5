// Stand-in for the ad server that BannerAds asks: an HTTP server on loopback that answers
// GET /site/my-ads?package_name=...&type=... from the data file ads.json of its folder, and serves the images there.
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdServer {
    private static final String[] FIELDS = {"path_icon", "path_icon_download", "title", "description",
            "url_chplay_app", "background_color", "title_color", "description_color"};

    private final HttpServer server;

    public AdServer(final File folder) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                File image = new File(folder, new File(path).getName());
                byte[] body = null;
                if (path.equals("/site/my-ads")) {
                    String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
                    try {
                        body = answer(new File(folder, "ads.json"), "&" + exchange.getRequestURI().getQuery() + "&", base)
                                .toString().getBytes("UTF-8");
                    } catch (JSONException ex) {
                        throw new IOException(ex);
                    }
                } else if (image.getName().endsWith(".png") && image.isFile()) {
                    body = Files.readAllBytes(image.toPath());
                }
                exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
                if (body != null) {
                    exchange.getResponseBody().write(body);
                }
                exchange.close();
            }
        });
        server.start();
    }

    /** The ads of the query's package and type, each field of them all joined by ",,,". */
    private static JSONObject answer(File data, String query, String base) throws IOException, JSONException {
        JSONObject ads = new JSONObject(new String(Files.readAllBytes(data.toPath()), "UTF-8"));
        JSONObject answer = new JSONObject().put("status", "false").put("time_delay", ads.getInt("time_delay"));
        JSONArray list = ads.getJSONArray("ads");
        for (int i = 0; i < list.length(); i++) {
            JSONObject ad = list.getJSONObject(i);
            if (query.contains("&package_name=" + ad.getString("package_name") + "&")
                    && query.contains("&type=" + ad.getString("type") + "&")) {
                answer.put("status", "true");
                for (String field : FIELDS) {
                    String value = (field.startsWith("path_") ? base : "") + ad.getString(field);
                    answer.put(field, answer.has(field) ? answer.getString(field) + ",,," + value : value);
                }
            }
        }
        return answer;
    }

    /** The address to give BannerAds as ads.server. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
