/*
 * Downloads a page and parses it with HtmlCleaner into the tree kept in rootNode. getLinksByClass
 * then walks that tree and picks out elements by one class name, so the constructor must finish
 * before any lookup.
 */
package com.example.ogoyukin.nvkonline3;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;

public class HtmlHelper {

    TagNode rootNode;

    // Fetches the page (read as UTF-8, HtmlCleaner's default) and parses it.
    public HtmlHelper(URL htmlPage) throws IOException {
        HtmlCleaner cleaner = new HtmlCleaner();
        rootNode = cleaner.clean(htmlPage);
    }

    // Every element, in document order, whose class attribute names the given class.
    List<TagNode> getLinksByClass(String className) {
        List<TagNode> linkList = new ArrayList<TagNode>();
        for (TagNode element : rootNode.getAllElementsList(true)) {
            String classes = element.getAttributeByName("class");
            // Splitting on whitespace matches whole class names only: with class="item__left big",
            // item__left matches but item__ does not.
            if (classes != null && Arrays.asList(classes.trim().split("\\s+")).contains(className)) {
                linkList.add(element);
            }
        }
        return linkList;
    }
}
