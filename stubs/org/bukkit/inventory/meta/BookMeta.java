// Stand-in for the Bukkit 1.7.10 BookMeta: a written book's author and pages.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

public class BookMeta extends ItemMeta {
	private String author = null;
	private List<String> pages = new ArrayList<String>();

	public void setAuthor(String author) { this.author = author; }
	/**
	 * This stub sets no page limits, unlike Bukkit, which caps page count and page length.
	 */
	public void addPage(String... text) { for (String page : text) { pages.add(page); } }
	public List<String> getPages() { return new ArrayList<String>(pages); }

	@Override
	protected List<Object> fields() {
		List<Object> f = super.fields();
		f.add(author);
		f.add(pages);
		return f;
	}

	@Override
	public BookMeta clone() {
		BookMeta copy = (BookMeta) super.clone();
		copy.pages = new ArrayList<String>(pages);
		return copy;
	}
}
