// Stand-in for the hosts that the five programs reach: an in-memory MongoDB (mongo-java-server) on
// 127.0.0.1:27017, and a web server on 127.0.0.1:80 for book.dangdang.com, blog.example and
// shanghai.anjuke.com, serving the files under the folder given (stubs/sites when none is) by request path.
import com.sun.net.httpserver.HttpServer;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class Sites {

	public static void main(String[] args) throws Exception {
		new MongoServer(new MemoryBackend()).bind("127.0.0.1", 27017);

		Path root = Path.of(args.length > 0 ? args[0] : "stubs/sites");
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", exchange -> {
			Path file = root.resolve("." + exchange.getRequestURI().getPath());
			if (Files.isDirectory(file)) {
				file = file.resolve("index.html");
			}
			if (Files.isRegularFile(file)) {
				byte[] body = Files.readAllBytes(file);
				exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		server.start();
	}
}
