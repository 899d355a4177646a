package is.dreams.core.util.jars;

import java.io.IOException;
import java.util.function.Consumer;

import org.bukkit.plugin.Plugin;

public class JarConsumer {

    /**
     * Each element is cast to T only when the consumer receives it. An element of the wrong type
     * therefore throws ClassCastException inside accept, and that element is skipped. Any other
     * ClassCastException thrown by the consumer is skipped the same way.
     */
    public static <T> void consumeJars(Plugin plugin, String[] directories, Consumer<T> consumer, boolean recursive) {
        //The stream's constructor throws an IOException when the jar can't be found
        try (JarEntryStream<T> stream = new JarEntryStream<T>(plugin, directories, recursive)) {
            for (T e : stream) {

                try {
                    //Attempt to consume
                    consumer.accept(e);
                } catch (ClassCastException classCastException) {

                    //Class was not of the correct type. Continue.

                }
            }

        } catch (IOException ex) {
            // A missing jar is only logged, and the consumer receives nothing.
            ex.printStackTrace();
        }
    }

    /**
     * Same as above, but the jar is searched for in pluginFolder instead of "plugins".
     */
    public static <T> void consumeJars(Plugin plugin, String pluginFolder , String[] directories, Consumer<T> consumer, boolean recursive) {
        //The stream's constructor throws an IOException when the jar can't be found
        try (JarEntryStream<T> stream = new JarEntryStream<T>(plugin, pluginFolder, directories, recursive)) {
            for (T e : stream) {

                try {
                    //Attempt to consume
                    consumer.accept(e);
                } catch (ClassCastException classCastException) {

                    //Class was not of the correct type. Continue.

                }
            }

        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Defaults to recursive matching, so subpackages of each directory are included.
     */
    public static <T> void consumeJars(Plugin plugin, String[] directories, Consumer<T> consumer) {
        consumeJars(plugin, directories, consumer, true);
    }

    public static <T> void consumeJars(Plugin plugin, String directory, Consumer<T> consumer) {
        consumeJars(plugin, new String[] {directory}, consumer, true);
    }

    public static <T> void consumeJars(Plugin plugin, String directory, Consumer<T> consumer, boolean recursive) {
        consumeJars(plugin, new String[] {directory}, consumer, recursive);

    }

}
