/*
 * Keeps a single shared configuration for config.yml in the plugin's data folder. setupConfigs
 * must run first: the getter and saveDefaultDefaultConfigFile use the field without a null check.
 */
package me.IxdeVel.KillPoint.Managers;

import me.IxdeVel.KillPoint.Configuration.CustomConfiguration;
import me.IxdeVel.KillPoint.KillPoint;

public class ConfigManager {

    private static final String defaultConfigName = "config.yml";

    private static CustomConfiguration defaultConfigFile;

    public static void setupConfigs(KillPoint instance) {
        // A null instance is rejected before anything is assigned, so an earlier configuration
        // stays in place.
        if (instance == null) {
            throw new IllegalArgumentException();
        }
        setDefaultConfigFile(new CustomConfiguration(instance, defaultConfigName, instance.getDataFolder().toString()));

        saveDefaultConfigs();
    }

    public static void saveDefaultConfigs() {

        saveDefaultDefaultConfigFile();

    }

    public static void saveConfigs() {

        saveDefaultConfigFile();

    }


    public static void saveDefaultDefaultConfigFile() {
        // Goes through the getter, so reload runs before saveDefaultConfig.
        getDefaultConfigFile().saveDefaultConfig();
    }

    public static void saveDefaultConfigFile() {
        // Before setup this returns quietly instead of failing.
        if (defaultConfigFile == null) return;
        defaultConfigFile.saveConfig();
    }


    // Reloads the file from disk on every access before handing it out.
    public static CustomConfiguration getDefaultConfigFile() {
        defaultConfigFile.reload();
        return defaultConfigFile;
    }

    private static void setDefaultConfigFile(CustomConfiguration file) {
        defaultConfigFile = file;
    }

}
