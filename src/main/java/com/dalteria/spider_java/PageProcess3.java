/*
 * Does the same extraction as the CSS-based processor on the same page, but with XPath. It prints
 * the first responsive image source, then every feature heading's text, then every heading's link.
 */
package com.dalteria.spider_java;

import java.util.List;

import us.codecraft.webmagic.Page;
import us.codecraft.webmagic.Site;
import us.codecraft.webmagic.Spider;
import us.codecraft.webmagic.processor.PageProcessor;

public class PageProcess3 implements PageProcessor{

	private Site site = Site.me().setRetrySleepTime(3);//重试休眠时间 毫秒
	
	@Override
	public Site getSite() {
		return site;
	}

	@Override
	public void process(Page page) {
		// 1、利用XPath获取图片地址
		String imgUrl = page.getHtml().xpath("//img[@class='img-responsive']//@src").get();
		System.out.println(imgUrl);
		
		// 2、利用XPath获取网页标题
		List<String> list = page.getHtml().xpath("//div[@class='feature-wrap']/h2/a/text()").all();
		for (String string : list) {
			System.out.println(string);
		}
		
		// 3、利用XPath获取网页导航链接
		list = page.getHtml().xpath("//div[@class='feature-wrap']/h2/a//@href").all();
		for (String string : list) {
			System.out.println(string);
		}
	}
	
	public static void main(String[] args) {
		Spider.create(new PageProcess3()).addUrl("http://blog.example/").run();
	}

}
