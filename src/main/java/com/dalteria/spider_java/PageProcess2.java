/*
 * Fetches one blog home page with WebMagic and uses CSS selectors to print the first responsive
 * image's address and the link in each feature block's heading.
 */
package com.dalteria.spider_java;

import java.util.List;

import us.codecraft.webmagic.Page;
import us.codecraft.webmagic.Site;
import us.codecraft.webmagic.Spider;
import us.codecraft.webmagic.processor.PageProcessor;
import us.codecraft.webmagic.selector.Selectable;

public class PageProcess2 implements PageProcessor {

	private Site site = Site.me().setRetrySleepTime(3);//重试休眠时间 毫秒

	@Override
	public Site getSite() {
		return site;
	}

	@Override
	public void process(Page page) {
		// 1、利用CSS选择器获取图片地址
		String imgUrl = page.getHtml().$(".img-responsive", "src").get(); 
		System.out.println(imgUrl);
		
		// 2、利用CSS选择器获取网页导航链接
		List<Selectable> nodes = page.getHtml().$(".features .feature-wrap").nodes();
		// Feature blocks are matched only inside .features, so headings elsewhere on the page are
		// skipped.
		for (Selectable selectable : nodes) {
			String href = selectable.$("h2 a", "href").get();
			System.out.println(href);
		}
	}

	public static void main(String[] args) {
		Spider.create(new PageProcess2()).addUrl("http://blog.example/").run();
	}
}
