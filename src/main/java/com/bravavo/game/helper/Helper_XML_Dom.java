/*
 * Reads an XML asset into beans by reflection: every element child of the root yields one new
 * object of the sample bean's class, whose public String, Integer or int fields take the trimmed
 * text of the first descendant element bearing the field's name; other fields keep their defaults.
 */
package com.bravavo.game.helper;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Helper_XML_Dom {
	private static final String TAG = "Helper_XML_Dom";
	//each element under the root of the asset becomes a new bean of bean's class,
	//its public fields filled from the child elements of the same name
	//null when the asset can't be read or parsed
	@SuppressWarnings("unchecked")
	public static <T> List<T> parseXmlToBean(Context context, String fileName, T bean) {
		List<T> list = new ArrayList<T>();
		try (InputStream in = context.getAssets().open(fileName)) {
			NodeList items = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement().getChildNodes();
			for (int i = 0; i < items.getLength(); ++ i) {
				// Skips whitespace text and comment nodes between the items.
				if (Node.ELEMENT_NODE != items.item(i).getNodeType()) {
					continue;
				}
				Element item = (Element) items.item(i);
				// The bean only supplies its class, which needs an accessible no-arg constructor.
				T obj = (T) bean.getClass().newInstance();
				for (Field field : bean.getClass().getFields()) {
					NodeList values = item.getElementsByTagName(field.getName());
					if (0 == values.getLength()) {
						continue;
					}
					String value = values.item(0).getTextContent().trim();
					if (String.class == field.getType()) {
						field.set(obj, value);
					} else if (Integer.class == field.getType() || int.class == field.getType()) {
						field.set(obj, Integer.valueOf(value));
					}
				}
				list.add(obj);
			}
		} catch (Exception e) {
			Log.e(TAG, "can not parse " + fileName, e);
			// Any failure, including a non-numeric int value, discards the items parsed so far.
			return null;
		}
		return list;
	}
}
