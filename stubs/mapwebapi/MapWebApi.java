/*
 * Stand-in for the Baidu map web service (http://api.map.baidu.com), which the app asks over plain
 * HTTP: HttpClientImpl.getLocation geocodes a city (/geocoder/v2/?...&address=<name>) and reads
 * result.location {lat, lng}, a reply without a result being a failure; LocationActivity names a
 * static map image (/staticimage?center=<lng>,<lat>&width=<w>&height=<h>) for a location message.
 * The geocoder answers from the area table of the app's database, as the map search stand-in does
 * (com.baidu.mapapi.search.core.LocalSearch); the image is a plain placeholder, a solid PNG of the
 * size asked. The run's hosts file (stubs/mapwebapi/hosts, given to the test JVMs as
 * jdk.net.hosts.file in pom.xml) sends the host to 127.0.0.1, where this listens on port 80, the
 * port of the app's URLs.
 */
package mapwebapi;

import com.baidu.mapapi.search.core.LocalSearch;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class MapWebApi {

	private static final InetSocketAddress ADDRESS = new InetSocketAddress("127.0.0.1", 80);
	/** The placeholder map's colour: a pale land tone. */
	private static final Color LAND = new Color(0xE6, 0xE2, 0xD6);

	private static Thread starting;

	/**
	 * Listens from now on, once in this JVM. While another JVM's stand-in holds the port (a test
	 * JVM that has not yet ended) that one answers alike, and this one takes the port when it is
	 * free.
	 */
	public static synchronized void start() {
		if (starting != null) {
			return;
		}
		starting = new Thread(new Runnable() {
			@Override
			public void run() {
				while (true) {
					try {
						serve();
						return;
					} catch (BindException e) {
						sleep();
					} catch (IOException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}, "mapwebapi");
		starting.setDaemon(true);
		starting.start();
		try {
			starting.join(1000);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	private static void serve() throws IOException {
		HttpServer server = HttpServer.create(ADDRESS, 0);
		server.createContext("/geocoder/v2/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				JsonObject reply = new JsonObject();
				// Only the address parameter is read, and the first place found answers. The
				// access key and other parameters that the real service checks are ignored.
				List<LocalSearch.Place> places = LocalSearch.byName(query(ex).get("address"), null);
				reply.addProperty("status", places.isEmpty() ? 1 : 0);
				if (!places.isEmpty()) {
					JsonObject location = new JsonObject();
					location.addProperty("lat", places.get(0).location.latitude);
					location.addProperty("lng", places.get(0).location.longitude);
					JsonObject result = new JsonObject();
					result.add("location", location);
					reply.add("result", result);
				}
				send(ex, "application/json;charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
			}
		});
		server.createContext("/staticimage", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				Map<String, String> q = query(ex);
				BufferedImage image = new BufferedImage(Integer.parseInt(q.get("width")), Integer.parseInt(q.get("height")),
						BufferedImage.TYPE_INT_RGB);
				Graphics2D g = image.createGraphics();
				g.setColor(LAND);
				g.fillRect(0, 0, image.getWidth(), image.getHeight());
				ByteArrayOutputStream png = new ByteArrayOutputStream();
				ImageIO.write(image, "png", png);
				send(ex, "image/png", png.toByteArray());
			}
		});
		server.start();
	}

	private static Map<String, String> query(HttpExchange ex) {
		Map<String, String> q = new HashMap<String, String>();
		String query = ex.getRequestURI().getQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				q.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
		return q;
	}

	private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private static void sleep() {
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
