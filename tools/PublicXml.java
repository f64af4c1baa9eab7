// Build step: copies res/ and adds values/public.xml and values/ids.xml so that aapt puts every
// resource on the id the committed R.java gives its name (R.java stays the only R).
// Usage: java tools/PublicXml.java <R.java> <res dir> <out res dir>
import java.io.File;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.*;

public class PublicXml {
	/**
	 * a[0] is R.java, a[1] the source res dir and a[2] the output res dir, which is rebuilt from
	 * scratch on each run.
	 */
	public static void main(String[] a) throws Exception {
		Path res = Paths.get(a[1]), out = Paths.get(a[2]);
		// 1. res 中已有的资源: type -> (R 字段名 -> 资源名)
		Map<String, Map<String, String>> have = new HashMap<>();
		// Reverse order deletes children before their directories, because File.delete fails on a
		// directory that is not empty.
		if (Files.exists(out)) try (var s = Files.walk(out)) { s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete()); }
		try (var s = Files.walk(res)) {
			for (Path p : (Iterable<Path>) s::iterator) {
				Path t = out.resolve(res.relativize(p).toString());
				if (Files.isDirectory(p)) { Files.createDirectories(t); continue; }
				Files.copy(p, t);
				// The folder's qualifiers are cut off and the name ends at its first dot, so
				// drawable-hdpi/ic_x.9.png counts as drawable ic_x.
				String dir = p.getParent().getFileName().toString().split("-")[0], f = p.getFileName().toString();
				if (dir.equals("values")) values(p.toFile(), have);
				else put(have, dir.equals("mipmap") ? "mipmap" : dir, f.substring(0, f.indexOf('.')));
			}
		}
		// 2. R.java 的 id
		StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
		StringBuilder ids = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
		String type = null;
		// Group 1 matches a class header such as class string {, which sets the type for the
		// constants after it; groups 2 and 3 match only a constant written as int name=0x...; with
		// no spaces.
		Matcher m = Pattern.compile("class (\\w+) \\{|int (\\w+)=(0x[0-9a-fA-F]+);").matcher(Files.readString(Paths.get(a[0])));
		while (m.find()) {
			if (m.group(1) != null) { type = m.group(1); continue; }
			String name = m.group(2);
			// R.id fields skip the check against res, and each is both declared in ids.xml and
			// made public. Any other field is kept only when res defines it, under the resource's
			// own name, so field Theme_App becomes style Theme.App.
			if (type.equals("id")) ids.append("  <item type=\"id\" name=\"").append(name).append("\"/>\n");
			else if (!have.getOrDefault(type, Map.of()).containsKey(name)) continue;
			else name = have.get(type).get(name);
			pub.append("  <public type=\"").append(type).append("\" name=\"").append(name).append("\" id=\"").append(m.group(3)).append("\"/>\n");
		}
		Path v = out.resolve("values");
		Files.createDirectories(v);
		Files.writeString(v.resolve("public.xml"), pub.append("</resources>\n"));
		Files.writeString(v.resolve("ids.xml"), ids.append("</resources>\n"));
	}

	static void put(Map<String, Map<String, String>> have, String type, String name) {
		// The key is the R field name, in which dots in the resource name become underscores.
		have.computeIfAbsent(type, k -> new HashMap<>()).put(name.replace('.', '_'), name);
	}

	static void values(File f, Map<String, Map<String, String>> have) throws Exception {
		NodeList l = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f).getDocumentElement().getChildNodes();
		for (int i = 0; i < l.getLength(); i++) {
			// Only element children count; text and comment nodes between them are skipped.
			if (!(l.item(i) instanceof Element e)) continue;
			String tag = e.getTagName(), name = e.getAttribute("name");
			if (tag.equals("declare-styleable")) {
				NodeList as = e.getElementsByTagName("attr");
				for (int j = 0; j < as.getLength(); j++) put(have, "attr", ((Element) as.item(j)).getAttribute("name"));
				continue;
			}
			// An item element counts as the type in its type attribute, and string-array,
			// integer-array and the like count as array.
			if (tag.equals("item")) tag = e.getAttribute("type");
			else if (tag.endsWith("-array")) tag = "array";
			put(have, tag, name);
		}
	}
}
