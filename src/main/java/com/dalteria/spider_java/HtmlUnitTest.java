/*
 * Loads one listing page in a headless browser that emulates Chrome, lets its Ajax calls finish,
 * and writes the resulting DOM as UTF-8 XML to a.html in the working directory.
 */
package com.dalteria.spider_java;

import com.gargoylesoftware.htmlunit.BrowserVersion;
import com.gargoylesoftware.htmlunit.FailingHttpStatusCodeException;
import com.gargoylesoftware.htmlunit.NicelyResynchronizingAjaxController;
import com.gargoylesoftware.htmlunit.WebClient;
import com.gargoylesoftware.htmlunit.html.HtmlPage;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

public class HtmlUnitTest {

	public static void main(String[] args) {
		WebClient webClient = new WebClient(BrowserVersion.CHROME);
		webClient.getOptions().setTimeout(35000);
		// Runs Ajax requests synchronously, so the page that getPage returns already contains
		// their content.
		webClient.setAjaxController(new NicelyResynchronizingAjaxController());
        
        String url = "http://shanghai.anjuke.com/prop/view/A791303175?from=structured_dict&spread=commsearch_p&ab=expclick-AJKERSHOUFANG_101_sortrand_desc&position=3&now_time=1491571761";
        HtmlPage page;
        try {
        	page = webClient.getPage(url);
			FileUtils.write(new File("a.html"), page.asXml(), "utf-8");
		} catch (FailingHttpStatusCodeException | IOException e1) {
			e1.printStackTrace();
		} 
        
        webClient.close();
	}
}
