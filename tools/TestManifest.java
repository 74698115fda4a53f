/*
 * Builds the test manifest with DOM. It parses the app manifest with namespaces enabled and strips
 * every android: attribute whose local name is not in the framework list. It then imports each
 * activity element from the library manifests into the app's application element and writes the
 * result indented. Filtering runs before the imports, so imported activities keep all their
 * attributes. The arguments are positional: app manifest, output path, attribute list file, then
 * any number of library manifests.
 */
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * java tools/TestManifest.java APP_MANIFEST OUT FRAMEWORK_ATTRS LIBRARY_MANIFEST...: the app's
 * manifest plus the activities that the libraries declare (the test activities of ui-test-manifest
 * and androidx.test), since no manifest merger runs in this build. Library providers and receivers
 * are not copied. Attributes that the API 29 framework of aapt lacks (FRAMEWORK_ATTRS lists those it
 * has), such as android:dataExtractionRules, are left out, as an older device ignores them.
 */
public class TestManifest {
  private static final String ANDROID = "http://schemas.android.com/apk/res/android";

  public static void main(String[] args) throws Exception {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setNamespaceAware(true);
    Document app = factory.newDocumentBuilder().parse(new File(args[0]));
    // The list file holds one local name per line, compared without the android: prefix.
    Set<String> known = new HashSet<>(Files.readAllLines(Paths.get(args[2])));
    // Matches every element in the document, root included, in document order.
    NodeList all = app.getElementsByTagName("*");
    for (int i = 0; i < all.getLength(); i++) {
      Element element = (Element) all.item(i);
      NamedNodeMap attributes = element.getAttributes();
      // Walks backwards because removing an attribute shifts the indexes in the NamedNodeMap.
      for (int j = attributes.getLength() - 1; j >= 0; j--) {
        Node attribute = attributes.item(j);
        // Only android-namespace attributes are filtered. Attributes in other namespaces, or in
        // none, are kept.
        if (ANDROID.equals(attribute.getNamespaceURI()) && !known.contains(attribute.getLocalName())) {
          element.removeAttributeNode((Attr) attribute);
        }
      }
    }
    // The first application element receives all imported activities.
    Element application = (Element) app.getElementsByTagName("application").item(0);
    for (int i = 3; i < args.length; i++) {
      Document library = factory.newDocumentBuilder().parse(new File(args[i]));
      String pkg = library.getDocumentElement().getAttribute("package");
      NodeList activities = library.getElementsByTagName("activity");
      for (int j = 0; j < activities.getLength(); j++) {
        // A deep importNode copies the element and its children into this document, which has to
        // happen before it can be appended.
        Element activity = (Element) app.importNode(activities.item(j), true);
        String name = activity.getAttributeNS(ANDROID, "name");
        // A relative name such as .Foo is expanded with the library's package, so package a.b
        // gives a.b.Foo. Otherwise it would resolve against the app's package.
        if (name.startsWith(".")) activity.setAttributeNS(ANDROID, "android:name", pkg + name);
        application.appendChild(activity);
      }
    }
    // Creates any missing output folders before writing.
    new File(args[1]).getParentFile().mkdirs();
    var transformer = TransformerFactory.newInstance().newTransformer();
    transformer.setOutputProperty(OutputKeys.INDENT, "yes");
    transformer.transform(new DOMSource(app), new StreamResult(new File(args[1])));
  }
}
