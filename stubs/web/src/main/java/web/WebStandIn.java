// Stand-in for BukkitDev's file API and the MCStats report server, on 127.0.0.1 over a folder:
// GET /servermods/files?projectIds=N lists the jars in <folder>/N/, oldest first, with their name and
// downloadUrl and md5, and serves them under /files/; POST /plugin/<name> prints the report it gets.
package web;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class WebStandIn {

	private static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {

		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);

		try(OutputStream out = exchange.getResponseBody()) {

			out.write(body);
		}
	}

	public static HttpServer start(int port, final File folder) throws IOException {

		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);

		server.createContext("/servermods/files", exchange -> {

			String project = exchange.getRequestURI().getQuery().replaceFirst(".*projectIds=([^&]*).*", "$1");
			File[] jars = new File(folder, project).listFiles((directory, name) -> name.endsWith(".jar"));
			StringBuilder list = new StringBuilder("[");

			if(jars != null) {

				Arrays.sort(jars, Comparator.comparingLong(File::lastModified));

				for(File jar : jars) {

					String name = jar.getName().substring(0, jar.getName().length() - 4);
					String md5;

					try {

						md5 = String.format("%032x", new BigInteger(1,
								MessageDigest.getInstance("MD5").digest(Files.readAllBytes(jar.toPath()))));
					}
					catch (NoSuchAlgorithmException e) {

						throw new IOException(e);
					}

					String download = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/files/" + project +
							"/" + URLEncoder.encode(jar.getName(), "UTF-8").replace("+", "%20");

					// Each entry has only name, downloadUrl and md5, where BukkitDev's listing
					// also gives fields such as fileName and releaseType.
					list.append(list.length() > 1 ? "," : "").append("{\"name\":\"")
							.append(name.replace("\\", "\\\\").replace("\"", "\\\""))
							.append("\",\"downloadUrl\":\"").append(download)
							.append("\",\"md5\":\"").append(md5).append("\"}");
				}
			}

			answer(exchange, 200, list.append("]").toString().getBytes("UTF-8"));
		});

		server.createContext("/files/", exchange -> {

			File file = new File(folder, exchange.getRequestURI().getPath().substring("/files/".length()));

			if(file.isFile()) answer(exchange, 200, Files.readAllBytes(file.toPath()));
			else answer(exchange, 404, new byte[0]);
		});

		server.createContext("/plugin/", exchange -> {

			ByteArrayOutputStream report = new ByteArrayOutputStream();

			try(InputStream in = exchange.getRequestBody()) {

				byte[] buffer = new byte[4096];

				for(int read; (read = in.read(buffer)) > 0;)
					report.write(buffer, 0, read);
			}

			System.out.println("Report for " + exchange.getRequestURI().getPath().substring("/plugin/".length()) +
					": " + report.toString("UTF-8"));
			answer(exchange, 200, new byte[0]);
		});

		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {

		start(Integer.parseInt(args[0]), new File(args[1]));
	}
}
