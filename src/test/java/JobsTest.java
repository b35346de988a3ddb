/*
 * Runs each crawler program's main against local MongoDB and web servers started once before any
 * test, then checks what it leaves behind: stored book documents, printed output or a written
 * file. Output is caught by temporarily swapping System.out. HttpClient is also checked directly,
 * for both a page that exists and one that does not.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalteria.spider_java.BookPageProcess;
import com.dalteria.spider_java.HtmlUnitTest;
import com.dalteria.spider_java.HttpClient;
import com.dalteria.spider_java.PageProcess2;
import com.dalteria.spider_java.PageProcess3;
import com.mongodb.MongoClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bson.Document;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * One test a job: each runs the program's own main against the stand-in in stubs/, started once here.
 */
public class JobsTest {

	/**
	 * Lets the lambdas passed to printed throw checked exceptions, which Runnable does not allow.
	 */
	interface Job {
		void run() throws Exception;
	}

	/**
	 * Runs once per class, because Sites.main binds ports 27017 and 80 and returns once the
	 * servers are started.
	 */
	@BeforeClass
	public static void startStandIn() throws Exception {
		Sites.main(new String[0]);
	}

	/**
	 * Restores the original System.out in finally even when the job throws, then decodes the
	 * buffer with the same UTF-8 charset it was written in, so Chinese text compares exactly.
	 */
	private static String printed(Job job) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Autoflush makes each println reach the buffer straight away.
		System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
		try {
			job.run();
		} finally {
			System.setOut(out);
		}
		return buffer.toString(StandardCharsets.UTF_8);
	}

	@Test
	public void bookPageProcessStoresEachBookOfTheList() throws Exception {
		BookPageProcess.main(new String[0]);
		List<String> books = new ArrayList<String>();
		try (MongoClient client = new MongoClient("localhost")) {
			// Sorting by href gives a fixed order: 101, 102, then 201.
			for (Document book : client.getDatabase("test").getCollection("book_info").find().sort(new Document("href", 1))) {
				// A book with no img field gives null, which concatenation prints as "null".
				books.add(book.get("title") + " " + book.get("href") + " " + book.get("img"));
			}
		}
		assertEquals(Arrays.asList(
				"三体 http://product.dangdang.com/101.html http://img.dangdang.com/101.jpg",
				"活着 http://product.dangdang.com/102.html http://img.dangdang.com/102.jpg",
				// a book block with no cover is still stored
				"围城 http://product.dangdang.com/201.html null"), books);
	}

	@Test
	public void pageProcess2PrintsImageAndFeatureLinks() throws Exception {
		String out = printed(() -> PageProcess2.main(new String[0]));
		assertTrue(out, out.startsWith("/images/banner.png\n/blog/spider\n/blog/java\n"));
	}

	@Test
	public void pageProcess3PrintsImageTitlesAndLinks() throws Exception {
		String out = printed(() -> PageProcess3.main(new String[0]));
		assertTrue(out, out.startsWith("/images/banner.png\n爬虫\nJava\n/blog/spider\n/blog/java\n"));
	}

	@Test
	public void htmlUnitTestWritesThePageAfterItsAjaxCall() throws Exception {
		File file = new File("a.html");
		// Deleting first keeps an a.html from an earlier run from passing the check.
		file.delete();
		HtmlUnitTest.main(new String[0]);
		assertTrue(Files.readString(file.toPath()).contains("总价320万"));
	}

	@Test
	public void testFetchesTheArticleAndPrintsItsParts() throws Exception {
		// Fully qualified because the name Test here means JUnit's annotation.
		String out = printed(() -> com.dalteria.spider_java.Test.main(new String[0]));
		assertEquals("用Jsoup解析博客文章\n----------\n用Jsoup解析博客文章\n----------\n/images/6904.png\nwidth:100%\n", out);
		assertTrue(HttpClient.get("http://blog.example/blog/detail/6904", "utf-8").contains("<div id=\"blog\">用Jsoup解析博客文章</div>"));
	}

	@Test(expected = IOException.class)
	public void httpClientGetFailsOnAMissingPage() throws Exception {
		// The web server answers 404 for a path with no file behind it.
		HttpClient.get("http://blog.example/blog/detail/1", "utf-8");
	}
}
