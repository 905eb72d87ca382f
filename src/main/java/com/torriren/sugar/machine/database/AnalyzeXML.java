/*
 * Parses an XML string with a SAX reader whose events go to a single content handler kept for the
 * object's lifetime, and exposes the DataInfo list that handler holds. Call setString first, then
 * getData; every setString call feeds the same handler.
 */
package com.torriren.sugar.machine.database;

import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class AnalyzeXML {
	private MyContentHandler contentHandler = new MyContentHandler();

	public void setString(String info) {
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser saxParser = spf.newSAXParser();
			XMLReader xmlReader = saxParser.getXMLReader();
			// Do not resolve external entities in the parsed document
			try {
				xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e) {
				// feature not supported by this parser
			}
			xmlReader.setContentHandler(contentHandler);
			xmlReader.parse(new InputSource(new StringReader(info)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public List<DataInfo> getData() {
		if (contentHandler != null) {
			return contentHandler.getInfos();
		}
		return null;
	}
}
