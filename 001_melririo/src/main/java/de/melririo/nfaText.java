/*
 * Loads the plugin's user-facing texts from per-language property files into static string tables,
 * where index i of every table belongs to the language code lang[i]. INI handles the built-in
 * codes en and de first. For each one it writes a default file through CreateConfigEN or
 * CreateConfigDE when the file is missing, then reads it with loadLang into slot 0 or 1. It then
 * scans the locale directory and appends any further language it finds to lang and to every table.
 * All steps share one Properties object p and pass the current file through the fields sFile,
 * pfile and pdir, so those must be set before loadLang or a CreateConfig method runs.
 */
package de.melririo;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.Properties;

/**
 * Instance fields hold only the loading context; the loaded texts live in static fields of the
 * nested classes, so every instance writes into the same tables and the last assignment to a slot
 * wins.
 */
public class nfaText {

    /**
     * Source of the base directory (getPath) that every file path here is prefixed with, and of
     * the name and version strings used in each log line.
     */
    Noflyarea plugin;

    /**
     * Only stores the plugin; nothing is read from disk until INI is called.
     */
    nfaText(Noflyarea plugin) {
        this.plugin = plugin;
    }

    /**
     * Shared by every load and every default-file write, and nothing in this class clears it, so
     * Properties.load only adds or replaces keys and anything loaded earlier stays in it.
     */
    public Properties p = new Properties();
    /**
     * Path of the current language file relative to plugin.getPath(), e.g. "/locale/de_lang.txt";
     * INI sets it before each loadLang or CreateConfig call, and those methods read it instead of
     * taking a path parameter.
     */
    String sFile;                                //Properties
    /**
     * Joined to plugin.getPath() by plain string concatenation, with no separator added in
     * between.
     */
    String sDir = "/locale";                    //Directory
    /**
     * Language codes in table order: lang[i] names the language whose texts sit at index i of
     * every table in the nested classes. INI may replace this array with a longer one, so a
     * reference taken before INI runs does not see the appended codes.
     */
    public static String[] lang = {"en", "de"};            //Lange
    /**
     * Kept in step with sFile by INI: pfile is the full path of the language file and pdir the
     * locale directory, and CreateConfigEN and CreateConfigDE read both to create them when
     * missing.
     */
    File pfile,                                   //File
            pdir;                                       //Directory

    /**
     * Reads the file named by sFile into p and copies each known key into slot nLang of the static
     * tables, so nLang must already be a valid index of every table (0 or 1 for the built-in
     * arrays). Because p keeps earlier entries, a key missing from this file takes the value from
     * the file loaded before it. A key found in no loaded file sets the slot to null, since
     * getProperty returns null for an absent key.
     */
    void loadLang(int nLang) {
        try {
            // If the file is missing or unreadable, the catch blocks below only log the error,
            // and the tables keep their built-in values for this slot.
            try (FileInputStream in = new FileInputStream(plugin.getPath() + sFile)) { p.load(in); }

            // Assignments here replace the slot in place and never resize the arrays, so this path
            // only serves indexes that already exist, unlike the addElement path in INI.
            LockFlugverbot.GRAPH_Info_1[nLang] = p.getProperty("GRAPH_Info_1");
            LockFlugverbot.GRAPH_Info_1x[nLang] = p.getProperty("GRAPH_Info_1x");
            LockFlugverbot.GRAPH_Info_1y[nLang] = p.getProperty("GRAPH_Info_1y");
            LockFlugverbot.GRAPH_Info_2[nLang] = p.getProperty("GRAPH_Info_2");
            LockFlugverbot.GRAPH_Info_2x[nLang] = p.getProperty("GRAPH_Info_2x");
            LockFlugverbot.GRAPH_Info_2y[nLang] = p.getProperty("GRAPH_Info_2y");
            msgPlayer.KOMMAND_AreaNotFound[nLang] = p.getProperty("KOMMAND_AreaNotFound");
            msgPlayer.EVENT_EnterArea[nLang] = p.getProperty("EVENT_EnterArea");
            msgPlayer.EVENT_Flugverbot[nLang] = p.getProperty("EVENT_Flugverbot");
            msgPlayer.KOMMAND_Adminfly[nLang] = p.getProperty("KOMMAND_Adminfly");
            msgPlayer.EVENT_DeleteArea[nLang] = p.getProperty("EVENT_DeleteArea");
            msgPlayer.KOMMAND_Owner[nLang] = p.getProperty("KOMMAND_Owner");
            msgPlayer.KOMMAND_Ownerfly[nLang] = p.getProperty("KOMMAND_Ownerfly");
            msgPlayer.KOMMAND_Prio[nLang] = p.getProperty("KOMMAND_Prio");
            msgPlayer.KOMMAND_Userfly[nLang] = p.getProperty("KOMMAND_Userfly");
            msgPlayer.EVENT_LeaveArea[nLang] = p.getProperty("EVENT_LeaveArea");
            msgPlayer.EVENT_NoFly[nLang] = p.getProperty("EVENT_NoFly");
            msgPlayer.KOMMAND_NoKomand[nLang] = p.getProperty("KOMMAND_NoKomand");
            msgPlayer.getAreaSelect[nLang] = p.getProperty("getAreaSelect");
            msgPlayer.getAreaSelect_NULL[nLang] = p.getProperty("getAreaSelect_NULL");
            msgPlayer.getAreaSelect_Enter[nLang] = p.getProperty("getAreaSelect_Enter");
            msgPlayer.EVENT_hideArea[nLang] = p.getProperty("EVENT_hideArea");
            msgPlayer.KOMMAND_showArea[nLang] = p.getProperty("KOMMAND_showArea");
            msgPlayer.HELP_Author[nLang] = p.getProperty("HELP_Author");
            msgPlayer.HELP_Description[nLang] = p.getProperty("HELP_Description");
            msgPlayer.HELP_received[nLang] = p.getProperty("HELP_received");
            msgPlayer.HELP_PleaseSelect[nLang] = p.getProperty("HELP_PleaseSelect");
            msgPlayer.HELP_PleaseCreate[nLang] = p.getProperty("HELP_PleaseCreate");
            msgPlayer.HELP_PleaseCancel[nLang] = p.getProperty("HELP_PleaseCancel");
            msgPlayer.HELP_SelectCanceled[nLang] = p.getProperty("HELP_SelectCanceled");

            Help.HELP_adminfly[nLang] = p.getProperty("HELP_adminfly");
            Help.HELP_cancel[nLang] = p.getProperty("HELP_cancel");
            Help.HELP_crate[nLang] = p.getProperty("HELP_crate");
            Help.HELP_delete[nLang] = p.getProperty("HELP_delete");
            Help.HELP_help[nLang] = p.getProperty("HELP_help");
            Help.HELP_hide[nLang] = p.getProperty("HELP_hide");
            Help.HELP_info1[nLang] = p.getProperty("HELP_info1");
            Help.HELP_info2[nLang] = p.getProperty("HELP_info2");
            Help.HELP_info3[nLang] = p.getProperty("HELP_info3");
            Help.HELP_list[nLang] = p.getProperty("HELP_list");
            Help.HELP_ownerfly[nLang] = p.getProperty("HELP_ownerfly");
            Help.HELP_select[nLang] = p.getProperty("HELP_select");
            Help.HELP_setowner[nLang] = p.getProperty("HELP_setowner");
            Help.HELP_setprio[nLang] = p.getProperty("HELP_setprio");
            Help.HELP_show[nLang] = p.getProperty("HELP_show");
            Help.HELP_userfly[nLang] = p.getProperty("HELP_userfly");

            // GUI keys go into the same slot nLang, which keeps one index aligned across all four
            // nested classes.
            GUI.DlgHauptInformation[nLang]=p.getProperty("DlgHauptInformation");
            GUI.DlgHauptEinstellung[nLang]=p.getProperty("DlgHauptEinstellung");
            GUI.DlgHauptAreaVerwalten[nLang]=p.getProperty("DlgHauptAreaVerwalten");
            GUI.DlgHauptBeenden[nLang]=p.getProperty("DlgHauptBeenden");
            GUI.DlgInformationBeenden[nLang]=p.getProperty("DlgInformationBeenden");
            GUI.DlgEinstellungBeenden[nLang]=p.getProperty("DlgEinstellungBeenden");
            GUI.DlgVerwaltungInpNameTitle[nLang]=p.getProperty("DlgVerwaltungInpNameTitle");
            GUI.DlgVerwaltungInpNameCaption[nLang]=p.getProperty("DlgVerwaltungInpNameCaption");
            GUI.DlgVerwaltungBeenden[nLang]=p.getProperty("DlgVerwaltungBeenden");
            GUI.DlgDeletYesNoTietel[nLang]=p.getProperty("DlgDeletYesNoTietel");
            GUI.DlgDeletYesNoInfo[nLang]=p.getProperty("DlgDeletYesNoInfo");
            GUI.DlgDeletYesNoDelet[nLang]=p.getProperty("DlgDeletYesNoDelet");
            GUI.DlgDeletYesNoAbrod[nLang]=p.getProperty("DlgDeletYesNoAbrod");

            // Reached only when p.load succeeded; lang[nLang] names the code, e.g. "de" for nLang
            // 1.
            System.out.println("[" + plugin.getDescription("name") + "-Sprache]      [" + lang[nLang] + "] loaded...");
        } catch (FileNotFoundException ex) {
            // FileNotFoundException is a subclass of IOException, so it has to be caught first;
            // with the two catch blocks swapped the code would not compile. Neither block
            // rethrows, so INI carries on with the next language.
            System.err.println("[" + plugin.getDescription("name") + "-Sprache]      " + plugin.getDescription("version") + " - FILE-ERR " + ex.getMessage());
        } catch (IOException ex) {
            System.err.println("[" + plugin.getDescription("name") + "-Sprache]      " + plugin.getDescription("version") + " - IO-ERR " + ex.getMessage());
        }

    }

    /**
     * Runs the whole language setup: first the two built-in codes, then any extra files in the
     * locale directory. When the locale directory is missing and can be created, the run ends with
     * en_lang.txt and de_lang.txt written under plugin.getPath() + "/locale" and both slots filled
     * from them.
     */
    void INI() {
        System.out.println("[" + plugin.getDescription("name") + "-Sprache]      INI");

        // A longer lang means extra languages were appended by an earlier call, and then the
        // built-in files are not read again. For example, once lang has become {en, de, fr}, a
        // second INI call skips this block, finds fr already listed in the scan below and loads
        // nothing new.
        if (lang.length == 2) {   //Wenn nur die den Plugin einträge
            for (int nLang = 0; nLang < lang.length; nLang++) {
                // For nLang 1 this yields "/locale/de_lang.txt", the same name pattern the
                // directory scan below uses for extra languages.
                sFile = sDir + "/" + lang[nLang] + "_lang.txt";
                // pfile and pdir must be set here, before the branch, because CreateConfigEN and
                // CreateConfigDE take no arguments and read these fields.
                pfile = new File(plugin.getPath() + sFile);
                pdir = new File(plugin.getPath() + sDir);
                // An existing file is read as it stands and is not rewritten here, so edits to it
                // are kept; only a missing file gets the default texts.
                if (pfile.exists()) {
                    loadLang(nLang);
                } else {
                    // A missing built-in file does not stop INI: it is logged, then written with
                    // the defaults and loaded.
                    System.err.println("[" + plugin.getDescription("name") + "-Sprache]      KEINE Sprache[" + lang[nLang] + "] GEFUNDEN!");
                    // This block runs only while lang holds exactly two codes, so nLang is 0 or 1
                    // here and the two branches cover both cases: 0 writes the English defaults
                    // and 1 the German ones, each followed by a load of the file just written into
                    // the same slot.
                    if (nLang == 0) {
                        CreateConfigEN();
                        // If the file could not be created, this load only logs its error and slot
                        // 0 keeps its built-in values.
                        loadLang(0);
                    }else if (nLang == 1) {
                        CreateConfigDE();
                        loadLang(1);
                    }
                }
            }
        }

        // Built independently of the loop above, because the scan must also run when that block
        // was skipped.
        File dirLange = new File(plugin.getPath() + sDir);


        //Foreach File, bei dem das erste mal die 2 vorderen buchstaben anders sind als in lang, muss der Buchstabe hinzugefügt und dessen Inhalt Geladen werden
        File[] fileArray = dirLange.listFiles();   //Ein Array aus Datein erstellen, und die länge erfragen. ...
        // With en_lang.txt, de_lang.txt and fr_lang.txt present the array has 3 entries and the
        // scan runs; with only the two built-in files it has 2 and nothing more is done. The count
        // covers every entry of the directory, not only language files.
        if (fileArray.length > 2) {   // Und genau von 2 Abweichen soll es wenn nur die Plugin einträge vorhanden sind
            // Every entry is checked, since listFiles gives no guaranteed order; the built-in
            // files are skipped by the code check below.
            for (int nLang = 0; nLang < fileArray.length; nLang++) {
                // Starts true and is cleared when the first two characters of the entry's name
                // match any code already in lang, including codes appended earlier in this same
                // loop.
                boolean neu = true;
                for (int n = 0; n < lang.length; n++) {
                    // The comparison is case sensitive and uses only the first two characters:
                    // "fr_lang.txt" and "fr_old.txt" both give "fr", so once the first of them to
                    // be listed has added fr with a successful load, the other counts as known.
                    if (lang[n].equals(fileArray[nLang].getName().substring(0, 2))) {
                        System.out.println("[" + plugin.getDescription("name") + "-Sprache-Find] Lange[" + fileArray[nLang].getName().substring(0, 2) + "] Geladen");
                        neu = false;
                    }
                }
                if (neu == true) {
                    System.out.println("[" + plugin.getDescription("name") + "-Sprache-Find] Lange[" + fileArray[nLang].getName().substring(0, 2) + "] noch Laden und hinzufügen");

                    // lang is extended before the file is read; if the load below fails, the
                    // catch blocks take the code out again, so lang keeps the length of the tables.
                    lang = nfaUtils.addElement(lang, fileArray[nLang].getName().substring(0, 2));
                    // the language just added is the last entry of lang
                    sFile = sDir + "/" + lang[lang.length - 1] + "_lang.txt";
                    pfile = new File(plugin.getPath() + sFile);
                    pdir = new File(plugin.getPath() + sDir);

                    // sFile is built from the two-letter code, not from the entry's name, so an
                    // entry "fr_old.txt" makes this load read "/locale/fr_lang.txt", and the
                    // FileNotFoundException branch runs if that file is absent.
                    try {

                        // Loaded into the same p as every earlier file, so a key missing from the
                        // new file keeps the value from the file read most recently before it.
                        try (FileInputStream in = new FileInputStream(plugin.getPath() + sFile)) { p.load(in); }

                        // Each table grows by one entry holding the new language's text, added the
                        // same way the code was added to lang, so index lang.length - 1 lines up
                        // with the code just appended. For example, with lang {en, de, fr} every
                        // table gets its third element, at index 2, in this run of statements.
                        LockFlugverbot.GRAPH_Info_1 = nfaUtils.addElement(LockFlugverbot.GRAPH_Info_1, p.getProperty("GRAPH_Info_1"));
                        LockFlugverbot.GRAPH_Info_1x = nfaUtils.addElement(LockFlugverbot.GRAPH_Info_1x, p.getProperty("GRAPH_Info_1x"));
                        LockFlugverbot.GRAPH_Info_1y = nfaUtils.addElement(LockFlugverbot.GRAPH_Info_1y, p.getProperty("GRAPH_Info_1y"));
                        LockFlugverbot.GRAPH_Info_2 = nfaUtils.addElement(LockFlugverbot.GRAPH_Info_2, p.getProperty("GRAPH_Info_2"));
                        LockFlugverbot.GRAPH_Info_2x = nfaUtils.addElement(LockFlugverbot.GRAPH_Info_2x, p.getProperty("GRAPH_Info_2x"));
                        LockFlugverbot.GRAPH_Info_2y = nfaUtils.addElement(LockFlugverbot.GRAPH_Info_2y, p.getProperty("GRAPH_Info_2y"));
                        msgPlayer.KOMMAND_AreaNotFound = nfaUtils.addElement(msgPlayer.KOMMAND_AreaNotFound, p.getProperty("KOMMAND_AreaNotFound"));
                        msgPlayer.EVENT_EnterArea = nfaUtils.addElement(msgPlayer.EVENT_EnterArea, p.getProperty("EVENT_EnterArea"));
                        msgPlayer.EVENT_Flugverbot = nfaUtils.addElement(msgPlayer.EVENT_Flugverbot, p.getProperty("EVENT_Flugverbot"));
                        msgPlayer.KOMMAND_Adminfly = nfaUtils.addElement(msgPlayer.KOMMAND_Adminfly, p.getProperty("KOMMAND_Adminfly"));
                        msgPlayer.EVENT_DeleteArea = nfaUtils.addElement(msgPlayer.EVENT_DeleteArea, p.getProperty("EVENT_DeleteArea"));
                        msgPlayer.KOMMAND_Owner = nfaUtils.addElement(msgPlayer.KOMMAND_Owner, p.getProperty("KOMMAND_Owner"));
                        msgPlayer.KOMMAND_Ownerfly = nfaUtils.addElement(msgPlayer.KOMMAND_Ownerfly, p.getProperty("KOMMAND_Ownerfly"));
                        msgPlayer.KOMMAND_Prio = nfaUtils.addElement(msgPlayer.KOMMAND_Prio, p.getProperty("KOMMAND_Prio"));
                        msgPlayer.KOMMAND_Userfly = nfaUtils.addElement(msgPlayer.KOMMAND_Userfly, p.getProperty("KOMMAND_Userfly"));
                        msgPlayer.EVENT_LeaveArea = nfaUtils.addElement(msgPlayer.EVENT_LeaveArea, p.getProperty("EVENT_LeaveArea"));
                        msgPlayer.EVENT_NoFly = nfaUtils.addElement(msgPlayer.EVENT_NoFly, p.getProperty("EVENT_NoFly"));
                        msgPlayer.KOMMAND_NoKomand = nfaUtils.addElement(msgPlayer.KOMMAND_NoKomand, p.getProperty("KOMMAND_NoKomand"));
                        msgPlayer.getAreaSelect = nfaUtils.addElement(msgPlayer.getAreaSelect, p.getProperty("getAreaSelect"));
                        msgPlayer.getAreaSelect_NULL = nfaUtils.addElement(msgPlayer.getAreaSelect_NULL, p.getProperty("getAreaSelect_NULL"));
                        msgPlayer.getAreaSelect_Enter = nfaUtils.addElement(msgPlayer.getAreaSelect_Enter, p.getProperty("getAreaSelect_Enter"));
                        msgPlayer.EVENT_hideArea = nfaUtils.addElement(msgPlayer.EVENT_hideArea, p.getProperty("EVENT_hideArea"));
                        msgPlayer.KOMMAND_showArea = nfaUtils.addElement(msgPlayer.KOMMAND_showArea, p.getProperty("KOMMAND_showArea"));
                        msgPlayer.HELP_Author = nfaUtils.addElement(msgPlayer.HELP_Author, p.getProperty("HELP_Author"));
                        msgPlayer.HELP_Description = nfaUtils.addElement(msgPlayer.HELP_Description, p.getProperty("HELP_Description"));
                        msgPlayer.HELP_received = nfaUtils.addElement(msgPlayer.HELP_received, p.getProperty("HELP_received"));
                        msgPlayer.HELP_PleaseSelect = nfaUtils.addElement(msgPlayer.HELP_PleaseSelect, p.getProperty("HELP_PleaseSelect"));
                        msgPlayer.HELP_PleaseCreate = nfaUtils.addElement(msgPlayer.HELP_PleaseCreate, p.getProperty("HELP_PleaseCreate"));
                        msgPlayer.HELP_PleaseCancel = nfaUtils.addElement(msgPlayer.HELP_PleaseCancel, p.getProperty("HELP_PleaseCancel"));
                        msgPlayer.HELP_SelectCanceled = nfaUtils.addElement(msgPlayer.HELP_SelectCanceled, p.getProperty("HELP_SelectCanceled"));

                        Help.HELP_adminfly = nfaUtils.addElement(Help.HELP_adminfly, p.getProperty("HELP_adminfly"));
                        Help.HELP_cancel = nfaUtils.addElement(Help.HELP_cancel, p.getProperty("HELP_cancel"));
                        Help.HELP_crate = nfaUtils.addElement(Help.HELP_crate, p.getProperty("HELP_crate"));
                        Help.HELP_delete = nfaUtils.addElement(Help.HELP_delete, p.getProperty("HELP_delete"));
                        Help.HELP_help = nfaUtils.addElement(Help.HELP_help, p.getProperty("HELP_help"));
                        Help.HELP_hide = nfaUtils.addElement(Help.HELP_hide, p.getProperty("HELP_hide"));
                        Help.HELP_info1 = nfaUtils.addElement(Help.HELP_info1, p.getProperty("HELP_info1"));
                        Help.HELP_info2 = nfaUtils.addElement(Help.HELP_info2, p.getProperty("HELP_info2"));
                        Help.HELP_info3 = nfaUtils.addElement(Help.HELP_info3, p.getProperty("HELP_info3"));
                        Help.HELP_list = nfaUtils.addElement(Help.HELP_list, p.getProperty("HELP_list"));
                        Help.HELP_ownerfly = nfaUtils.addElement(Help.HELP_ownerfly, p.getProperty("HELP_ownerfly"));
                        Help.HELP_select = nfaUtils.addElement(Help.HELP_select, p.getProperty("HELP_select"));
                        Help.HELP_setowner = nfaUtils.addElement(Help.HELP_setowner, p.getProperty("HELP_setowner"));
                        Help.HELP_setprio = nfaUtils.addElement(Help.HELP_setprio, p.getProperty("HELP_setprio"));
                        Help.HELP_show = nfaUtils.addElement(Help.HELP_show, p.getProperty("HELP_show"));
                        Help.HELP_userfly = nfaUtils.addElement(Help.HELP_userfly, p.getProperty("HELP_userfly"));


                        GUI.DlgHauptInformation=nfaUtils.addElement(GUI.DlgHauptInformation,p.getProperty("DlgHauptInformation"));
                        GUI.DlgHauptEinstellung=nfaUtils.addElement(GUI.DlgHauptEinstellung,p.getProperty("DlgHauptEinstellung"));
                        GUI.DlgHauptAreaVerwalten=nfaUtils.addElement(GUI.DlgHauptAreaVerwalten,p.getProperty("DlgHauptAreaVerwalten"));
                        GUI.DlgHauptBeenden=nfaUtils.addElement(GUI.DlgHauptBeenden,p.getProperty("DlgHauptBeenden"));
                        GUI.DlgInformationBeenden=nfaUtils.addElement(GUI.DlgInformationBeenden,p.getProperty("DlgInformationBeenden"));
                        GUI.DlgEinstellungBeenden=nfaUtils.addElement(GUI.DlgEinstellungBeenden,p.getProperty("DlgEinstellungBeenden"));
                        GUI.DlgVerwaltungInpNameTitle=nfaUtils.addElement(GUI.DlgVerwaltungInpNameTitle,p.getProperty("DlgVerwaltungInpNameTitle"));
                        GUI.DlgVerwaltungInpNameCaption=nfaUtils.addElement(GUI.DlgVerwaltungInpNameCaption,p.getProperty("DlgVerwaltungInpNameCaption"));
                        GUI.DlgVerwaltungBeenden=nfaUtils.addElement(GUI.DlgVerwaltungBeenden,p.getProperty("DlgVerwaltungBeenden"));
                        GUI.DlgDeletYesNoTietel=nfaUtils.addElement(GUI.DlgDeletYesNoTietel,p.getProperty("DlgDeletYesNoTietel"));
                        GUI.DlgDeletYesNoInfo=nfaUtils.addElement(GUI.DlgDeletYesNoInfo,p.getProperty("DlgDeletYesNoInfo"));
                        GUI.DlgDeletYesNoDelet=nfaUtils.addElement(GUI.DlgDeletYesNoDelet,p.getProperty("DlgDeletYesNoDelet"));
                        GUI.DlgDeletYesNoAbrod=nfaUtils.addElement(GUI.DlgDeletYesNoAbrod,p.getProperty("DlgDeletYesNoAbrod"));

                        // lang[lang.length - 1] is the code just appended, e.g. "fr".
                        System.out.println("[" + plugin.getDescription("name") + "-Sprache]      [" + lang[lang.length - 1] + "] loaded...");
                    } catch (FileNotFoundException ex) {
                        // Reached when the file built from the code is absent; no table has been
                        // extended yet, so only lang needs undoing.
                        System.err.println("[" + plugin.getDescription("name") + "-Sprache]      " + plugin.getDescription("version") + " - FILE-ERR " + ex.getMessage());
                        // Arrays.copyOf with length minus one drops the last element, e.g. {en,
                        // de, fr} back to {en, de}, so a later entry with the same prefix counts
                        // as new again.
                        lang = Arrays.copyOf(lang, lang.length - 1);
                    } catch (IOException ex) {
                        System.err.println("[" + plugin.getDescription("name") + "-Sprache]      " + plugin.getDescription("version") + " - IO-ERR " + ex.getMessage());
                        // Same undo when an error is raised while the opened file is read or
                        // closed.
                        lang = Arrays.copyOf(lang, lang.length - 1);
                    }
                }
            }
        }

    }

    /**
     * Writes the English default texts to the file named by sFile, creating the locale directory
     * first if needed. INI calls it only for slot 0, with pfile, pdir and sFile already set, and
     * loads the written file right afterwards.
     */
    private void CreateConfigEN() {
        try {
            // mkdir returns true only when it created the directory, so createNewFile and its log
            // line run only then; when the directory already exists, the FileWriter below creates
            // the file instead.
            if (pdir.mkdir()) {
                boolean cf = pfile.createNewFile();
                System.out.println("[" + plugin.getDescription("name") + "-Sprache]      Verzeichnis erstellt: " + cf);
            }
            // A FileWriter opened without append mode creates the file or cuts an existing one to
            // zero length. If the directory is still missing it throws FileNotFoundException, and
            // the catch below only prints the message.
            try (PrintWriter pWriter = new PrintWriter(new BufferedWriter(new FileWriter(plugin.getPath() + sFile)));) {
                // Closed at once, so the file is left empty; the later close by try-with-resources
                // has nothing more to do.
                pWriter.close();

                // Loading the empty file adds no keys, so p still holds whatever an earlier load
                // put there; the setProperty calls below overwrite every key this method writes.
                p.load(new FileInputStream(plugin.getPath() + sFile));

                // Keys are set one at a time, each followed by a full store. Every store writes
                // all of p again from the start, so the last one determines the final file, which
                // then holds every key set here plus any key p held before.
                p.setProperty("GRAPH_Info_1", "!!! This is a noflyarea !!!");
                // Properties.store writes a date comment line even with a null comment, then each
                // entry as a key=value line in ISO 8859-1.
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("GRAPH_Info_1x", "0.325");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("GRAPH_Info_1y", "0.38");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("GRAPH_Info_2", "You have to land if you want to go further here!");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("GRAPH_Info_2x", "0.2875");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("GRAPH_Info_2y", "0.34");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("EVENT_Flugverbot", "You join a Noflyarea!");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("EVENT_DeleteArea", "Area[%s] has been deleted.");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("getAreaSelect_NULL", "Please select an area first!");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                // store writes the line break as the escape \n, so the file keeps one line per key
                // and load turns the escape back into a real line break.
                p.setProperty("getAreaSelect_Enter", "Finish press [ENTER]\nor Abbrod press [ESC]");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("getAreaSelect", "Area[%s] created! ID[%d]");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);

                p.setProperty("EVENT_hideArea", "Area[%s] was hidden.");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("KOMMAND_showArea", "Area[%s] is displayed.");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);

                p.setProperty("EVENT_EnterArea", "You enter the Noflyarea %s!");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("EVENT_LeaveArea", "You leave the Noflyarea.");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("EVENT_NoFly", "You can not fly here!");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("KOMMAND_NoKomand", "You can not use this command!");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("KOMMAND_AreaNotFound", "Area not found!");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("KOMMAND_Owner", "The Owner for %s has been changed from %s to %s.");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("KOMMAND_Adminfly", "adminfly for %s has been changed from %s to %s.");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("KOMMAND_Ownerfly", "ownerfly for %s has been changed from %s to %s.");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("KOMMAND_Userfly", "userfly for %s has been changed from %s to %s.");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                // The %s and %d markers are stored as written; for every key the German defaults
                // use the same markers in the same order.
                p.setProperty("KOMMAND_Prio", "PRIO for %s has been changed from %d to %d.");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);


                p.setProperty("HELP_Author", "Author");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("HELP_Description", "Description");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("HELP_received", "Help received by");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("HELP_PleaseSelect", "Please select an area!");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("HELP_PleaseCreate", "Create");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("HELP_PleaseCancel", "Cancel");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("HELP_SelectCanceled", "Canceled!");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);

                p.setProperty("HELP_info1", "Noflyarea Help - Page 1");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("HELP_info2", "-----------------------");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("HELP_info3", "<> = Required field;  * = You must be in a Area");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("HELP_select", "Select an Area");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("HELP_cancel", "Abort a selected Area");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("HELP_crate", "Create a Area after selecting");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("HELP_delete", "Delete a Area");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("HELP_setowner", "The owner of the area will be change");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("HELP_setprio", "Change Prio");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("HELP_adminfly", "Set the AdminFly true/false in an Area");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("HELP_ownerfly", "Set the OwnerFly true/false in an Area");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("HELP_userfly", "Set the UserFly true/false in an Area");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("HELP_help", "Show the Help");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("HELP_list", "Show all Areas");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("HELP_show", "Show this or all areas");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("HELP_hide", "Hide all areas");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);

                p.setProperty("DlgHauptInformation", "Information");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("DlgHauptEinstellung", "Settings");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("DlgHauptAreaVerwalten", "Area Manage");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("DlgHauptBeenden", "break up");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("DlgInformationBeenden", "Cancel");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("DlgEinstellungBeenden", "Cancel");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("DlgVerwaltungInpNameTitle", "Enter Name");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("DlgVerwaltungInpNameCaption", "Enter Name");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("DlgVerwaltungBeenden", "Cancel");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("DlgDeletYesNoTietel", "Delete Area");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("DlgDeletYesNoInfo", "Confirm to delete %s.");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("DlgDeletYesNoDelet", "Delete");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("DlgDeletYesNoAbrod", "Cancel");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);


            }
            // Printed only when no exception was thrown, because the catch blocks jump past it.
            System.out.println("[" + plugin.getDescription("name") + "-Sprache]      [en] erstellt!");
        } catch (FileNotFoundException ex) {
            // Only the message is printed; INI still calls loadLang next, which logs its own error
            // if no file exists.
            System.err.println(ex.getMessage());
        } catch (IOException ex) {
            System.err.println(ex.getMessage());
        }
    }

    /**
     * Same steps as CreateConfigEN with the German texts, except that two extra lines are written
     * before the properties are set; INI calls it only for slot 1.
     */
    private void CreateConfigDE() {
        try {
            // After the English file has just been created the directory already exists, so mkdir
            // returns false here and the FileWriter below creates the file.
            if (pdir.mkdir()) {
                boolean cf = pfile.createNewFile();
                System.out.println("[" + plugin.getDescription("name") + "-Sprache]      Verzeichnis erstellt: " + cf);
            }
            try (PrintWriter pWriter = new PrintWriter(new BufferedWriter(new FileWriter(plugin.getPath() + sFile)));) {
                // Properties.load reads these lines as entries split at the first colon, giving
                // the keys UmlauteNorm and UmlauteCode; they then stay in p, are written back by
                // every store below and remain in p for later loads.
                pWriter.println("UmlauteNorm: |  Ae  |  ae  |  Oe  |  oe  |  Ue  |  ue  |  ss  |");
                pWriter.println("UmlauteCode: |Ä|ä|Ö|ö|Ü|ü|ß|");
                // Closing flushes the BufferedWriter so both lines are on disk before p.load reads
                // the file; without the flush the load could see an empty file.
                pWriter.close();

                // Unlike the English path, this load adds the two entries above to p.
                p.load(new FileInputStream(plugin.getPath() + sFile));


                p.setProperty("GRAPH_Info_1", "!!! Flugverbot !!!");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("GRAPH_Info_1x", "0.395");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("GRAPH_Info_1y", "0.38");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("GRAPH_Info_2", "Du musst Landen, wenn du hier weiter willst!");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("GRAPH_Info_2x", "0.2875");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("GRAPH_Info_2y", "0.34");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("EVENT_Flugverbot", "Du beitrittst eine Flugverbotszone!");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("EVENT_DeleteArea", "Area[%s] wurde gelöscht.");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("getAreaSelect_NULL", "Du musst erst eine Area auswählen!");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("getAreaSelect_Enter", "Auswahl mit [Enter] bestätiegen\n oder mit [ESC] Abbrechen");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("getAreaSelect", "Area[%s] wurde erstelt! ID[%d]");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                
                p.setProperty("EVENT_hideArea", "Area[%s] wurde ausgeblendet.");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("KOMMAND_showArea", "Area[%s] wird angezeigt.");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);

                p.setProperty("EVENT_EnterArea", "Du betrittst die Area, %s!");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("EVENT_LeaveArea", "Du verlässt das Flugverbot.");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("EVENT_NoFly", "Du kannst hier nicht fliegen!");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("KOMMAND_NoKomand", "Du darfst diesen Kommando nicht verwenden!");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("KOMMAND_AreaNotFound", "Area nicht gefunden!");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("KOMMAND_Owner", "Owner für %s von %s auf %s geändert.");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("KOMMAND_Adminfly", "adminfly für %s von %s auf %s geändert.");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("KOMMAND_Ownerfly", "ownerfly für %s von %s auf %s geändert.");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("KOMMAND_Userfly", "userfly für %s von %s auf %s geändert.");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("KOMMAND_Prio", "PRIO für %s von %d auf %d geändert.");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);

                p.setProperty("HELP_Author", "Author");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("HELP_Description", "Beschreibung");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("HELP_received", "Hilfe erhalten von");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("HELP_PleaseSelect", "Area auswählen");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("HELP_PleaseCreate", "Erstellen");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("HELP_PleaseCancel", "Abbrechen");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("HELP_SelectCanceled", "Auswahl abgebrochen!");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);

                p.setProperty("HELP_info1", "Noflyarea Hilfe - Seite 1");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("HELP_info2", "-----------------------");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("HELP_info3", "<> = Pflichtfeld;  * = Du musst in einer Area sein");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("HELP_select", "Wählt eine Area aus");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("HELP_cancel", "Auswahl Abbrechen");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("HELP_crate", "Nache der Auswahl wird eine Area erstellt");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("HELP_delete", "Löscht eine Area");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("HELP_setowner", "Der Eigentümer ainer Area wird geändert.");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("HELP_setprio", "Ändert die Prio.");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("HELP_adminfly", "Erlaubt Admins das Fliegen in der Area.");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("HELP_ownerfly", "Erlaubt Eigentümer das Fliegen in der Area.");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("HELP_userfly", "Erlaubt allen das Fliegen in der Area.");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("HELP_help", "Zeigt die Hilfe.");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("HELP_list", "Listet alle Areas auf.");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("HELP_show", "Zeigt die Area an, in der du Bist, dessen Name oder ID du angibst.");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("HELP_hide", "Blendet die Area aus, in der du Bist, dessen Name oder ID du angibst.");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);


                p.setProperty("DlgHauptInformation", "Information");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("DlgHauptEinstellung", "Einstellung");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("DlgHauptAreaVerwalten", "Area Verwalten");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("DlgHauptBeenden", "Beenden");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("DlgInformationBeenden", "Abbrechen");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("DlgEinstellungBeenden", "Abbrechen");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("DlgVerwaltungInpNameTitle", "Name Eingeben");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("DlgVerwaltungInpNameCaption", "Enter Name");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("DlgVerwaltungBeenden", "Abbrechen");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("DlgDeletYesNoTietel", "Area Löschen");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("DlgDeletYesNoInfo", "Löschen von %s Bestätiegen.");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("DlgDeletYesNoDelet", "Löschen");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);
                p.setProperty("DlgDeletYesNoAbrod", "Abbrechen");
                p.store(new FileOutputStream(plugin.getPath() + sFile), null);


            }
            // Like the English message, printed only after every store succeeded.
            System.out.println("[" + plugin.getDescription("name") + "-Sprache]      [de] erstellt!");
        } catch (FileNotFoundException ex) {
            System.err.println(ex.getMessage());
        } catch (IOException ex) {
            System.err.println(ex.getMessage());
        }
    }

    /**
     * Holds the six GRAPH_Info texts, one entry per language in lang order. Entry 0 holds the
     * English defaults and entry 1 starts empty until the German file is loaded; the x and y
     * entries are kept as text like the others.
     */
    static class LockFlugverbot {

        static String[] GRAPH_Info_1 = new String[]{"!!! This is a noflyarea !!!", ""};
        static String[] GRAPH_Info_1x = new String[]{"0.325", ""};
        static String[] GRAPH_Info_1y = new String[]{"0.38", ""};
        static String[] GRAPH_Info_2 = new String[]{"You have to land if you want to go further here!", ""};
        static String[] GRAPH_Info_2x = new String[]{"0.2875", ""};
        static String[] GRAPH_Info_2y = new String[]{"0.34", ""};
    }

    /**
     * Player message texts, indexed like lang. The EVENT_, KOMMAND_ and getAreaSelect tables start
     * with an empty German entry, while the HELP_ tables here already carry both languages.
     */
    public static class msgPlayer {

        static String[] EVENT_Flugverbot = new String[]{"You join a Noflyarea!", ""};
        static String[] EVENT_DeleteArea = new String[]{"Area[%s] has been deleted.", ""};
        static String[] EVENT_hideArea = new String[]{"Area[%s] was hidden.", ""};
        static String[] EVENT_EnterArea = new String[]{"You enter the Noflyarea %s!", ""};
        static String[] EVENT_LeaveArea = new String[]{"You leave the Noflyarea.", ""};
        static String[] EVENT_NoFly = new String[]{"You can not fly here!", ""};
        /**
         * Public, unlike most fields here, so code outside this package can read these three
         * tables.
         */
        public static String[] getAreaSelect_NULL = new String[]{"Please select an area first!", ""};
        public static String[] getAreaSelect_Enter = new String[]{"Finish press [ENTER]!", ""};
        static String[] getAreaSelect = new String[]{"Area[%s] created! ID[%d]", ""};
        static String[] KOMMAND_showArea = new String[]{"Area[%s] is displayed.", ""};
        static String[] KOMMAND_NoKomand = new String[]{"You can not use this command!", ""};
        public static String[] KOMMAND_AreaNotFound = new String[]{"Area not found!", ""};
        static String[] KOMMAND_Owner = new String[]{"The Owner for %s has been changed from %s to %s.", ""};
        static String[] KOMMAND_Adminfly = new String[]{"adminfly for %s has been changed from %s to %s.", ""};
        static String[] KOMMAND_Ownerfly = new String[]{"ownerfly for %s has been changed from %s to %s.", ""};
        static String[] KOMMAND_Userfly = new String[]{"userfly for %s has been changed from %s to %s.", ""};
        static String[] KOMMAND_Prio = new String[]{"PRIO for %s has been changed from %d to %d.", ""};

        static String[] HELP_Author = new String[]{"HELP_Author", "HELP_Author"};
        static String[] HELP_Description = new String[]{"HELP_Description", "Beschreibung"};
        static String[] HELP_received = new String[]{"Help received by", "Hilfe erhalten von"};
        static String[] HELP_PleaseSelect = new String[]{"Please select an area!", "Area auswählen"};
        static String[] HELP_PleaseCreate = new String[]{"Create", "Erstellen"};
        static String[] HELP_PleaseCancel = new String[]{"Cancel", "Abbrechen"};
        static String[] HELP_SelectCanceled = new String[]{"Canceled", "Auswahl abgebrochen!"};
    }

    /**
     * Help-page lines, one per command and indexed like lang; every German entry starts empty and
     * is replaced when loadLang(1) runs.
     */
    static class Help {

        static String[] HELP_info1 = new String[]{"Noflyarea Help - Page 1", ""};
        static String[] HELP_info2 = new String[]{"-----------------------", ""};
        static String[] HELP_info3 = new String[]{"<> = Required field;  * = You must be in a Area", ""};
        static String[] HELP_select = new String[]{"Select an Area", ""};
        static String[] HELP_cancel = new String[]{"Abort a selected Area", ""};
        static String[] HELP_crate = new String[]{"Create a Area after selecting", ""};
        static String[] HELP_delete = new String[]{"Delete a Area", ""};
        static String[] HELP_setowner = new String[]{"The owner of the area will be change", ""};
        static String[] HELP_setprio = new String[]{"Change Prio", ""};
        static String[] HELP_adminfly = new String[]{"Set the AdminFly true/false in an Area", ""};
        static String[] HELP_ownerfly = new String[]{"Set the OwnerFly true/false in an Area", ""};
        static String[] HELP_userfly = new String[]{"Set the UserFly true/false in an Area", ""};
        static String[] HELP_help = new String[]{"Show the Help", ""};
        static String[] HELP_list = new String[]{"Show all Areas", ""};
        static String[] HELP_show = new String[]{"Show this or all areas", ""};
        static String[] HELP_hide = new String[]{"Hide all areas", ""};
    }

    /**
     * Dialog captions, public as a whole; both built-in entries are filled, except the English
     * input-name title and caption, which start empty.
     */
    public static class GUI
    {
        public static String[] DlgHauptInformation= new String[]{"Information", "Information"};
        public static String[] DlgHauptEinstellung= new String[]{"Settings", "Einstellung"};
        public static String[] DlgHauptAreaVerwalten= new String[]{"Area Manage", "Area Verwalten"};
        public static String[] DlgHauptBeenden= new String[]{"break up", "Beenden"};
        public static String[] DlgInformationBeenden= new String[]{"Cancel", "Abbrechen"};
        public static String[] DlgEinstellungBeenden= new String[]{"Cancel", "Abbrechen"};
        public static String[] DlgVerwaltungInpNameTitle= new String[]{"", "Name eingeben"};
        public static String[] DlgVerwaltungInpNameCaption= new String[]{"", "Name eingeben"};
        public static String[] DlgVerwaltungBeenden= new String[]{"Cancel", "Abbrechen"};
        public static String[] DlgDeletYesNoTietel= new String[]{"Delete Area", "Area Löschen"};
        public static String[] DlgDeletYesNoInfo= new String[]{"Confirm to delete %s.", "Löschen von %s Bestätiegen."};
        public static String[] DlgDeletYesNoDelet=new String[]{"Delete", "Löschen"};
        public static String[] DlgDeletYesNoAbrod=new String[]{"Cancel", "Abbrechen"};


    }
}
