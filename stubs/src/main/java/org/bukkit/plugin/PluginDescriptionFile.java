// Stand-in for the Minecraft server: what a plugin's plugin.yml says of it.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public final class PluginDescriptionFile {

    private final String name;
    private final String main;
    private final Map<String, String> commandUsages = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public PluginDescriptionFile(InputStream stream) {
        Map<String, Object> yaml = new Yaml().load(stream);
        // A missing name or main becomes the text "null" here, whereas Bukkit rejects such a
        // plugin.yml with an InvalidDescriptionException.
        name = String.valueOf(yaml.get("name"));
        main = String.valueOf(yaml.get("main"));
        Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) yaml.getOrDefault("commands", Collections.emptyMap());
        commands.forEach((command, options) -> commandUsages.put(command,
                options == null || options.get("usage") == null ? "" : options.get("usage").toString()));
    }

    public String getName() {
        return name;
    }

    public String getMain() {
        return main;
    }

    /** Each command's usage text, "" where plugin.yml gives none. */
    public Map<String, String> getCommandUsages() {
        return commandUsages;
    }
}
