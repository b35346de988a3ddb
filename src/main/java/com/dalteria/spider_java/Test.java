/*
 * Fetches one blog article with jsoup and prints parts of it: the #blog element (found by two
 * equivalent lookups), the src and style of the first image in the first detail_post block, and
 * the page title on standard error.
 */
package com.dalteria.spider_java;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class Test {

	
	public static void main(String[] args) throws MalformedURLException, IOException {
		HttpClient.get("http://blog.example/blog/detail/6904", "utf-8");
		// The second argument is the connect and read timeout in milliseconds, here one second.
		Document doc = Jsoup.parse(new URL("http://blog.example/blog/detail/6904"), 1000);//解析URL
		
		// Takes the second matching list and throws if fewer than two exist.
		Element ul = doc.select(".article__content ul").get(1);
		Elements lis = ul.children();
		for (Element li : lis) {
			li.text();
		}
		
		Element el = doc.select("#blog").get(0);
		System.out.println(el.text());
		System.out.println("----------");
		// Finds the same element as the #blog selector above, so both prints match.
		el = doc.getElementById("blog");  
		System.out.println(el.text());
		System.out.println("----------");
		
		Element detail_post = doc.getElementsByClass("detail_post").get(0);
		Element img = detail_post.getElementsByTag("img").get(0);
		System.out.println(img.attr("src"));
		System.out.println(img.attr("style"));
		System.err.println(doc.title());
	}
	
}
