/*
 * Turns a sorted map of keyed strings into a tree of TreeNode objects, one level per call.
 * buildTree starts at the root with sources from the factory. buildNodes makes a node for each key
 * and looks up that key's DecoderSource. When the source has children and the cursor loads the
 * entry's string, it recurses with the node as parent and the source's child list.
 */
package brarovik.model;

import java.util.Iterator;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import brarovik.check.CodedException;
import brarovik.check.ValidationUtils;
import brarovik.context.ComponentFactory;
import brarovik.decoder.DecoderSource;
import brarovik.decoder.DecoderSources;
import brarovik.fault2.XorStringDecoder;

public class TreeBuilder
{

  public final ComponentFactory reader;

  public TreeBuilder(ComponentFactory reader)
  {
    this.reader = reader;
  }

  public SortedMap<Integer, TreeNode> buildTree(SortedMap<Integer, String> entries)
    throws CodedException
  {
    return buildNodes(entries, null, DecoderSources.forFactory(this.reader));
  }

  public final SortedMap<Integer, TreeNode> buildNodes(SortedMap<Integer, String> entries, TreeNode parent, List<DecoderSource> sources)
    throws CodedException
  {
    TreeMap<Integer, TreeNode> nodes = new TreeMap<>();
    // One cursor serves the whole level and is reset before each key, so no earlier load carries
    // over; each recursive call creates its own cursor.
    ValidationUtils cursor = this.reader.createCursor();

    Iterator<Integer> iterator = entries.keySet().iterator();
    while (iterator.hasNext()) {
      Integer key = iterator.next();

      cursor.reset();
      TreeNode node = new TreeNode(key.byteValue(), parent, entries.get(key));

      // The source list is indexed by the key's int value; a null source stops the whole build,
      // throwing with the key and, below the root, the parent's index.
      DecoderSource source = sources.get(key);
      if (source == null) {
        if (parent == null)
          throw new XorStringDecoder(key.intValue());
        throw new XorStringDecoder(key.intValue(), parent.getIndex());
      }

      if (source.hasChildren())
      {
        // Nested entries are loaded through the cursor and built recursively.
        if (cursor.load(entries.get(key))) {
          node.setChildren(buildNodes(cursor.getEntries(), node, source.getChildren()));
        }
      }

      nodes.put(key, node);
    }

    return nodes;
  }
}
