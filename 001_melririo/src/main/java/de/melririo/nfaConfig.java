/*
 * Holds a Properties object and writes the default config.txt in the plugin folder. CreateConfig
 * empties the file, loads it into p, then sets each default key and stores all of p after each
 * one, so the last store writes every key: config version, fly switches for admin, owner and user,
 * GUI key KEY_B, the player edit, owner-change and GUI switches, language en and a test key.
 */
package de.melririo;

import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Properties;

public class nfaConfig {
	Noflyarea plugin;

	nfaConfig(Noflyarea plugin){
		this.plugin = plugin;
	}

	public Properties p = new Properties(); 

	void CreateConfig() {
		System.out.println( "Erstelle Config...." );
		try {
			// leere Config-Datei anlegen
			try (PrintWriter pWriter = new PrintWriter(new BufferedWriter(new FileWriter(plugin.getPath()+"/config.txt")))) {
				pWriter.close();
			}
			// Loading the just-emptied file adds no keys to p.
			try (FileInputStream in = new FileInputStream(plugin.getPath()+"/config.txt")) { p.load(in); }
			
			p.setProperty("ConfigVersion", plugin.getDescription("version"));
			// Each store rewrites the whole file with all properties set so far, so the later
			// stores decide the final content.
			p.store(new FileOutputStream( plugin.getPath()+"/config.txt" ), "Version of the Config (Please do not change, because of possibly updates)");
			p.setProperty("AdminFly", "true");
			p.store(new FileOutputStream( plugin.getPath()+"/config.txt" ), null );
			p.setProperty("OwnerFly", "false");
			p.store(new FileOutputStream( plugin.getPath()+"/config.txt" ), null );
			p.setProperty("UserFly", "false");
			p.store(new FileOutputStream( plugin.getPath()+"/config.txt" ), null );
			p.setProperty("GUIKey", "KEY_B");
			p.store(new FileOutputStream( plugin.getPath()+"/config.txt" ), null );
			p.setProperty("PlayerEditArea", "false");
			p.store(new FileOutputStream( plugin.getPath()+"/config.txt" ), null );
			p.setProperty("PlayerChangeOwner", "false");
			p.store(new FileOutputStream( plugin.getPath()+"/config.txt" ), null );
			p.setProperty("PlayerOpenGUI", "false");
			p.store(new FileOutputStream( plugin.getPath()+"/config.txt" ), null );
			p.setProperty("Language", "en");
			p.store(new FileOutputStream( plugin.getPath()+"/config.txt" ), null );
			p.setProperty("TestBereich.TestKategorie.TestKey", "true");
			p.store(new FileOutputStream( plugin.getPath()+"/config.txt" ), null );
			System.out.println( "Config erstellt und geladen!" );
		} catch (FileNotFoundException ex) {
			System.err.println(ex.getMessage());
		} catch (IOException ex) {
			System.err.println(ex.getMessage());
		}

	}
}
