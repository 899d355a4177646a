package is.dreams.core.util.jars;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;

import org.bukkit.plugin.Plugin;

/**
 * Lazily yields new instances of the concrete top-level classes in a plugin's own jar whose
 * package lies under one of the given directories. Every call to iterator() opens the jar again,
 * and close() closes each jar that an unfinished iterator left open.
 */
public class JarEntryStream<T> implements Iterable<T>, Closeable {

    private final File fileOfInterest;
    private final List<String> directories;
    private final boolean recursive;
    private final List<JarInputStream> openedStreams = new ArrayList<>();

    @Override
    public void close() throws IOException {
        for (JarInputStream openedStream : openedStreams)
            openedStream.close();
    }

    @Override
    public Iterator<T> iterator() {

        JarInputStream inputStream;

        try {
            inputStream = new JarInputStream(new FileInputStream(fileOfInterest));
        } catch (IOException ex) {
            // An unreadable jar gives an empty iterator instead of an exception.
            return new LinkedList<T>().iterator();
        }

        openedStreams.add(inputStream);

        return new Iterator<T>() {
            // The iterator stays one element ahead in next. The initializer primes it, and the
            // null returned by that first call is discarded. done turns true and the stream closes
            // once the scan finds nothing more.
            private boolean done = false;
            private T next = null;

            {
                //Acquire the first object.
                next();
            }

            @Override
            public boolean hasNext() {
                return !done;
            }

            private void close() {
                done = true;

                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public T next() {
                T cur = next;


                if (!done) {
                    //We have something to return,
                    //calculate the next one.

                    try {

                        for (JarEntry jarEntry = inputStream.getNextJarEntry(); jarEntry != null; jarEntry = inputStream.getNextJarEntry()) {

                            try {


                                // Any exception from loading or instantiating skips only this
                                // entry, and scanning continues.
                                T instance = instantiate(jarEntry, recursive);

                                if (instance != null) {
                                    next = instance;
                                    break;
                                }

                            } catch (Exception e) {
                                //Class not found, illegal access or instantiation,
                                //or class isn't of correct type, all can be ignored here.
                            }
                        }

                    } catch (IOException e) {
                        //We have reached the end in some manner
                    }


                    //If next hasn't been updated, then we must be done
                    if (next == cur) {
                        next = null;
                        close();
                    }
                }

                return cur;
            }
        };
    }

    /**
     * Throws IllegalArgumentException when no directory is given, and IOException when no matching
     * jar exists in pluginFolder.
     */
    private JarEntryStream(String simpleJarName, String pluginFolder, String[] directories, boolean recursive) throws IOException {

        this.recursive = recursive;

        if (directories.length == 0)
            throw new IllegalArgumentException("You must have at least one directory!");

        this.directories = new ArrayList<>();

        for (String s : directories) {

            // Example: "/is/Dreams/" becomes "is.dreams".
            s = s.toLowerCase().replaceAll("/", ".");

            if (s.startsWith(".")) {
                s = s.substring(1, s.length());
            }

            if (s.endsWith(".")) {
                s = s.substring(0, s.length() - 1);
            }

            this.directories.add(s);
        }

        //Fix some minor input errors.
        simpleJarName = simpleJarName.toLowerCase();

        // Jar-name normalisation: "/plugins/Foo" becomes "foo.jar". File names are then compared
        // case-insensitively.
        if (simpleJarName.length() >= 1 && simpleJarName.charAt(0) == '/') {
            simpleJarName = simpleJarName.substring(1, simpleJarName.length());
        }

        if (simpleJarName.startsWith("plugins/")) {
            simpleJarName = simpleJarName.substring("plugins/".length(), simpleJarName.length());
        }

        if (!simpleJarName.endsWith(".jar")) {
            simpleJarName += ".jar";
        }

        File tempFile = null;

        // listFiles returns null for a missing or unreadable folder; that case ends in the
        // IOException below.
        File[] fileList = new File(pluginFolder).listFiles();

        if (fileList != null) {

            for (File plugin : fileList) {
                if (plugin.getName().toLowerCase().equals(simpleJarName)) {
                    tempFile = plugin;
                    break;
                }
            }

        }

        if (tempFile == null || !tempFile.exists()) {
            throw new IOException("Error! Couldn't find jar called " + simpleJarName + "!");
        }

        this.fileOfInterest = tempFile;
    }

    JarEntryStream(Plugin plugin, String[] directories, boolean recursive) throws IOException {
        this(plugin.getDescription().getName(), "plugins", directories, recursive);
    }

    JarEntryStream(Plugin plugin, String pluginFolder, String[] directories, boolean recursive) throws IOException {

        this(plugin.getDescription().getName(), pluginFolder, directories, recursive);

    }

    /**
     * Returns null for non-class entries, for classes whose name contains '$', for classes outside
     * the directories, and for abstract classes or interfaces. The caller skips all of these.
     */
    private T instantiate(JarEntry jarEntry, boolean recursive) throws ClassNotFoundException, IllegalAccessException, InstantiationException, ClassCastException {

        //Isn't a Java class? Not interested
        String name = jarEntry.getName();

        if (!name.endsWith(".class") || name.contains("$"))
            return null;

        // Take out the .class part and the slashes so the name can be passed to "Class.forName"

        name = name.substring(0, name.length() - ".class".length())
                .replace("/", ".")
                .replace(File.separator, ".");

        // Package part of the class name: "is.dreams.a.B" gives "is.dreams.a", and a class in the
        // default package gives "".
        String directory = name;

        if (directory.startsWith("."))
            directory = directory.substring(".".length(), name.length());

        int dotIndex = directory.lastIndexOf(".");

        directory = dotIndex == -1 ? "" : directory.substring(0, dotIndex);

        boolean matchesDirectory = false;

        for (String d : directories) {
            // Recursive mode accepts the directory and its subpackages, so "is.dream" doesn't accept "is.dreams.x".
            if (recursive ? d.isEmpty() || (directory + ".").startsWith(d + ".") : directory.equals(d)) {
                matchesDirectory = true;
                break;
            }
        }

        // Loads through this class's own loader, then calls newInstance, which needs an accessible
        // no-argument constructor.
        if (matchesDirectory) {

            //Now that we have the name of the class, load it and instantiate it.

            Class<T> theClass = (Class<T>) Class.forName(name);

            if (theClass != null && !Modifier.isAbstract(theClass.getModifiers())) {
                return theClass.newInstance();
            }
        }

        return null;
    }

}
