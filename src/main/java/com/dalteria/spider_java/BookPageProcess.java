/*
 * Crawls ten paginated list pages of new book releases and saves each book entry's title, link and
 * cover image to MongoDB. The static block opens the connection once, when the class loads. Every
 * process call then writes through the same shared collection, including calls from the three
 * crawler threads started in main.
 */
package com.dalteria.spider_java;

import com.mongodb.BasicDBObject;
import com.mongodb.DBObject;
import com.mongodb.MongoClient;
import com.mongodb.MongoClientOptions;
import com.mongodb.ServerAddress;
import com.mongodb.client.MongoCollection;
import com.mongodb.client.MongoDatabase;

import java.util.ArrayList;
import java.util.List;

import us.codecraft.webmagic.Page;
import us.codecraft.webmagic.Site;
import us.codecraft.webmagic.Spider;
import us.codecraft.webmagic.processor.PageProcessor;
import us.codecraft.webmagic.selector.Selectable;

/**
 * 使用WebMagic抓取当当网某一分类书籍新品的书名、链接和图片，并存入MongoDB
 */
public class BookPageProcess implements PageProcessor {
	private Site site = Site.me().setRetrySleepTime(3);//重试休眠时间 毫秒
	/**
	 * Shared by all instances and set only by the static block below, so it exists before any page
	 * is processed.
	 */
	private static MongoCollection<DBObject> collection = null;
	static{
		// Sixty-second connect timeout, given in milliseconds.
		MongoClientOptions op = MongoClientOptions.builder().connectTimeout(60000).build();
		MongoClient mongoClient = new MongoClient(new ServerAddress("localhost", 27017), op);
		MongoDatabase db = mongoClient.getDatabase("test"); 
		collection = db.getCollection("book_info", DBObject.class);
	}
	
	@Override
	public Site getSite() {
		return site;
	}

	@Override
	public void process(Page page) {
		// Filled per page, so each page's books reach the database in one batch.
		List<BasicDBObject> docs = new ArrayList<BasicDBObject>();
		
		// 利用XPath获取书籍链接、名称和图片
		List<Selectable> list = page.getHtml().$(".tushu").nodes();
		// Each .tushu element is one book, and name, link and cover are read relative to it so the
		// three values stay paired.
		for (Selectable selectable : list) {
			Selectable sel = selectable.$(".name a");
			Selectable selImg = selectable.$(".cover img");
			
			String title = sel.xpath("a/text()").get();
			String href = sel.xpath("a//@href").get();
			String img = selImg.xpath("img//@src").get();

			System.out.println(title+"\t"+href+"\t"+img);
			
			BasicDBObject doc = new BasicDBObject();
			doc.append("title", title).append("href", href).append("img", img);
			docs.add(doc);
		}
		
		// insertMany不接受空列表
		if (!docs.isEmpty()) {
			// A page with no matching entries inserts nothing.
			collection.insertMany(docs);
		}
	}

	public static void main(String[] args) {
		// http://book.dangdang.com/list/newRelease_C01.03_P1.htm
		List<String> urls = new ArrayList<String>();
		// Appends the index before the suffix to build pages P1 through P10; for example, i = 3
		// gives the page ending _P3.htm.
		for (int i = 1; i <= 10; i++) {
			urls.add("http://book.dangdang.com/list/newRelease_C01.03_P" + i + ".htm"); 
		}
		// run() blocks until three worker threads have crawled every queued URL.
		Spider.create(new BookPageProcess()).addUrl(urls.toArray(new String[urls.size()])).thread(3).run();
	}
}
