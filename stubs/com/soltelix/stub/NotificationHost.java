package com.soltelix.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for the notification host (notifications.example, named by the Store classes'
 * getNotificationUrl), which can't be reached from here. A plain file server on 127.0.0.1 and an
 * ephemeral port: a request's path is looked up under a root folder, e.g. the folders beside this
 * file under notifications/. Point the JVM's http.proxyHost/http.proxyPort at it: the proxy-style
 * request line "GET http://notifications.example/a/b HTTP/1.1" is served from root/a/b.
 */
public class NotificationHost {

	private final File mRoot;
	private HttpServer mServer;

	public NotificationHost(File root) {
		mRoot = root;
	}

	public void start() throws IOException {
		mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		mServer.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				File file = new File(mRoot, exchange.getRequestURI().getPath());
				if (file.isFile()) {
					byte[] body = Files.readAllBytes(file.toPath());
					exchange.sendResponseHeaders(200, body.length);
					OutputStream out = exchange.getResponseBody();
					out.write(body);
					out.close();
				} else {
					exchange.sendResponseHeaders(404, -1);
				}
				exchange.close();
			}
		});
		mServer.start();
	}

	public int getPort() {
		return mServer.getAddress().getPort();
	}

	public void stop() {
		mServer.stop(0);
	}

	/** java -cp target/classes com.soltelix.stub.NotificationHost ROOT: serves ROOT until killed. */
	public static void main(String[] args) throws IOException {
		NotificationHost host = new NotificationHost(new File(args[0]));
		host.start();
		System.out.println("-Dhttp.proxyHost=" + InetAddress.getLoopbackAddress().getHostAddress() + " -Dhttp.proxyPort=" + host.getPort());
	}
}
