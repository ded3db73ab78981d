/*
 * Gives the plugin's per-player values fixed attribute keys and typed getters and setters over
 * them. The constructor builds each key once by joining the plugin's description name and a
 * suffix, so every other class reads and writes the same key strings through `player`. The inner
 * `get` and `set` objects use those keys through the enclosing `cPlayer` fields, so they are only
 * usable once the keys are built. Getters cast the stored `Object` straight to the wanted type, so
 * a value must be stored under a key before it is read.
 */
package de.melririo;

import net.risingworld.api.Timer;
import net.risingworld.api.objects.Player;

public class asAtt {

    public final cPlayer player;
    private final AktiveSign plugin;

    /**
     * The plugin is stored before `cPlayer` is built because the `cPlayer` constructor reads
     * `plugin.getDescription`; in the other order that read would see a null field.
     */
    public asAtt(AktiveSign plugin) {
        //plugin
        this.plugin = plugin;
        // subclass
        player = new cPlayer();
    }

    /**
     * Attribute keys stored on players, prefixed with the plugin name.
     */
    class cPlayer {

        /**
         * Each field holds a full key, not a value. For a plugin whose description name is "X",
         * `Fly` becomes "X_Fly" and `FlyTime` becomes "X_FlyTime".
         */
        String Teleport_Empfänger;
        String Teleport_Sender;
        String Teleport_Timer;
        String ChatStop;
        String ChatList;
        String Mails;
        String Size;
        String SizeTime;
        String SizeTimed;
        String Fly;
        String FlyDis; 
        String FlyTimer;
        String FlyTime;
        String FlyDamage;
        public get get;
        public set set;

        /**
         * Keys get the plugin name as a prefix, so attributes from plugins with other names never
         * collide with these. `get` and `set` are created last, after every key they use has been
         * set.
         */
        public cPlayer() {
            //Teleport 
            Teleport_Empfänger = plugin.getDescription("name") + "_Teleport_Empfänger";
            Teleport_Sender = plugin.getDescription("name") + "_Teleport_Sender";
            Teleport_Timer = plugin.getDescription("name") + "_Teleport_Timer";
            //Chat
            ChatStop = plugin.getDescription("name") + "_ChatStop";
            ChatList = plugin.getDescription("name") + "_ChatList";
            //Mails
            Mails = plugin.getDescription("name") + "_Mails";

            //Size
            Size = plugin.getDescription("name") + "_Size";
            SizeTime = plugin.getDescription("name") + "_SizeTime";
            //Fly
            Fly = plugin.getDescription("name") + "_Fly";
            FlyTimer = plugin.getDescription("name") + "_FlyTimer";
            FlyDamage = plugin.getDescription("name") + "_FlyDamage";
            FlyTime = plugin.getDescription("name") + "_FlyTime";
            // /Fly /Size
            SizeTimed = plugin.getDescription("name") + "_SizeTimed";
            FlyDis = plugin.getDescription("name") + "_FlyDis";

            //get / set
            get = new get();
            set = new set();

        }

        /**
         * Every getter reads by the matching key and casts. For `long`, `boolean` and `float` a
         * missing attribute unboxes from null and throws `NullPointerException`. Callers depend on
         * an earlier write, such as the connect handler setting `ChatStop`.
         */
        public class get {

            //Teleport
            public long Teleport_Empfänger(Player p) {
                return (long) p.getAttribute(Teleport_Empfänger);
            }

            public long Teleport_Sender(Player p) {
                return (long) p.getAttribute(Teleport_Sender);
            }

            public Timer Teleport_Timer(Player p) {
                return (Timer) p.getAttribute(Teleport_Timer);
            }
            //Chat

            public boolean ChatStop(Player p) {
                return (boolean) p.getAttribute(ChatStop);
            }

            public boolean Size(Player p) {
                return (boolean) p.getAttribute(Size);
            }

            public boolean Fly(Player p) {
                // `Fly` is the one getter with a default: the first read stores false, so that
                // read and all later ones return a value instead of failing.
                if (!p.hasAttribute(Fly)) {
                    p.setAttribute(Fly, false);
                }
                return (boolean) p.getAttribute(Fly);
            }

            public Timer SizeTime(Player p) {
                return (Timer) p.getAttribute(SizeTime);
            }

            public Timer FlyTimer(Player p) {
                return (Timer) p.getAttribute(FlyTimer);
            }

            public boolean FlyDamage(Player p) {
                return (boolean) p.getAttribute(FlyDamage);
            }

            public boolean FlyDis(Player p) {
                return (boolean) p.getAttribute(FlyDis);
            }

            /**
             * The cast needs a `Float` under this key. `set.FlyTime` boxes its `float` argument,
             * so a value written there reads back unchanged.
             */
            public float FlyTime(Player p) {
                return (float) p.getAttribute(FlyTime);
            }

        }

        /**
         * Each setter overwrites the value under the matching key with no checks. Passing a
         * `Timer` or `float` here is what makes the matching getter's cast succeed.
         */
        public class set {

            public void FlyDis(Player p, boolean dis) {
                p.setAttribute(FlyDis, dis);
            }

            public void Size(Player p, boolean dis) {
                p.setAttribute(Size, dis);
            }

            public void Fly(Player p, boolean dis) {
                p.setAttribute(Fly, dis);
            }

            public void SizeTime(Player p, Timer time) {
                p.setAttribute(SizeTime, time);
            }

            public void FlyTimer(Player p, Timer time) {
                p.setAttribute(FlyTimer, time);
            }

            public void FlyDamage(Player p, boolean dis) {
                p.setAttribute(FlyDamage, dis);
            }

            public void FlyTime(Player p, float time) {
                p.setAttribute(FlyTime, time);
            }
        }
    }
}
