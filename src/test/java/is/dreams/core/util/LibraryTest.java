/*
 * Tests JarConsumer.consumeJars on a temporary jar of empty entries, calling it repeatedly to
 * check which classes it hands on, that a consumer's exception escapes with the jar closed, and
 * which inputs yield nothing; a second test checks TC's bold styles and aliases.
 */
package is.dreams.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import is.dreams.core.util.jars.JarConsumer;
import is.dreams.playeritemdrop.PIDPlugin;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import net.kyori.adventure.text.format.TextDecoration;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LibraryTest {

    /** Would be consumed if nested classes were not skipped. */
    public static class Nested {
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * A plugin with only a description, whose name matches the jar file written below.
     */
    private final Plugin plugin = () -> new PluginDescriptionFile(new ByteArrayInputStream("name: PlayerItemDrop".getBytes()));

    @Test
    public void consumeJarsHandsOnNewInstancesOfTheConcreteTopLevelClassesUnderThePackage() throws IOException {
        // Only the entries' names are read: the classes load from the class path.
        File jarFile = folder.newFile("PlayerItemDrop.jar");
        try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(jarFile))) {
            // The entries mix a non-class file, top-level classes in the package, a nested class,
            // a subpackage class and classes outside the package, so each filter rule has
            // something to reject.
            for (String entry : new String[] {"plugin.yml", "is/dreams/core/util/CC.class", "is/dreams/core/util/TC.class",
                    "is/dreams/core/util/LibraryTest$Nested.class", "is/dreams/core/util/jars/JarConsumer.class",
                    "is/dreams/playeritemdrop/PIDPlugin.class", "is/dreams/playeritemdrop/PIDCommand.class"}) {
                jar.putNextEntry(new JarEntry(entry));
                jar.closeEntry();
            }
        }
        String pluginFolder = folder.getRoot().getPath();

        List<Class<?>> consumed = new ArrayList<>();
        JarConsumer.consumeJars(plugin, pluginFolder, new String[] {"/is/dreams/core/util/"}, (Object object) -> consumed.add(object.getClass()), false);
        // Only CC and TC, in the order of their entries; with false, Nested, JarConsumer in the
        // jars subpackage and the playeritemdrop classes are all left out.
        assertEquals(Arrays.asList(CC.class, TC.class), consumed);

        consumed.clear();
        // The dotted package form works as well, true reaches the playeritemdrop subpackage, and
        // the lambda's Listener parameter narrows the result to the one Listener class.
        JarConsumer.consumeJars(plugin, pluginFolder, new String[] {"is.dreams"}, (Listener listener) -> consumed.add(listener.getClass()), true);
        assertEquals(Arrays.asList(PIDPlugin.class), consumed);

        // A consumer's own exception passes on, and the jar is closed all the same.
        try {
            JarConsumer.consumeJars(plugin, pluginFolder, new String[] {"is.dreams"}, (Object object) -> { throw new IllegalStateException(); }, true);
            fail();
        } catch (IllegalStateException expected) {
        }
        // Lists this process's open file descriptors through /proc, so this check only works on
        // Linux.
        for (File descriptor : new File("/proc/self/fd").listFiles())
            assertNotEquals(jarFile.getCanonicalFile(), descriptor.getCanonicalFile());

        consumed.clear();
        // Three calls that must hand on nothing: a prefix that cuts a package name short, a folder
        // with no jar, and the three-argument form.
        JarConsumer.consumeJars(plugin, pluginFolder, new String[] {"is.dream"}, (Object object) -> consumed.add(object.getClass()), true);
        JarConsumer.consumeJars(plugin, pluginFolder + "/none", new String[] {"is.dreams"}, (Object object) -> consumed.add(object.getClass()), true);
        JarConsumer.consumeJars(plugin, "is.dreams", (Object object) -> consumed.add(object.getClass()));
        assertTrue(consumed.isEmpty());
    }

    @Test
    public void boldStylesKeepTheirColourAndAliasesAreTheSameStyle() {
        assertEquals(TC.gold.color(), TC.bGold.color());
        assertEquals(TextDecoration.State.TRUE, TC.bGold.decoration(TextDecoration.BOLD));
        assertEquals(TextDecoration.State.NOT_SET, TC.gold.decoration(TextDecoration.BOLD));
        assertSame(TC.darkRed, TC.dRed);
    }
}
