/*
 * Wraps the mod's compound tag inside a player's persistent data and reads and writes four things
 * in it: the chosen class, the subjob, and two tick stamps. Callers get an instance from readRoot
 * and change it through the setters. They must then call copyTo, which stores a copy of the tag
 * back under the root key. The command code follows this read, modify, copy order on every write.
 */
package zennorio.fronteira.classsystem;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * Serializa/desserializa a árvore de classe do jogador (incluindo subtrabalho)
 * dentro de ServerPlayer#getPersistentData().
 */
public class PlayerClassData {

    private static final String ROOT_KEY = "zennorio_fronteira";
    private static final String CLASS_KEY = "ZennorioClass";
    private static final String SUBJOB_KEY = "ZennorioSubJob";
    private static final String LAST_RESTRICTION_MESSAGE_KEY = "LastRestrictionMessageTick";
    private static final String LAST_MOVE_KEY = "LastMoveTick";

    /**
     * Every getter and setter reads or writes this tag, and copyTo is the step that puts it back
     * under the root key.
     */
    private final CompoundTag root;

    private PlayerClassData(CompoundTag root) {
        this.root = root;
    }

    public static PlayerClassData readRoot(ServerPlayer player) {
        CompoundTag persisted = player.getPersistentData();
        CompoundTag root = persisted.getCompound(ROOT_KEY);
        return new PlayerClassData(root);
    }

    // ===== Classe =====

    public ZennorioClass getZennorioClass() {
        return ZennorioClass.fromId(root.getString(CLASS_KEY));
    }

    public void setZennorioClass(ZennorioClass zennorioClass) {
        // A null class is stored as NONE's id, so getZennorioClass can map the entry back through
        // fromId like any other.
        root.putString(CLASS_KEY, zennorioClass == null ? ZennorioClass.NONE.id : zennorioClass.id);
    }

    public boolean hasClass() {
        return getZennorioClass().isChosen();
    }

    /**
     * Resets only the class; the subjob and both tick stamps stay as they were.
     */
    public void clear() {
        setZennorioClass(ZennorioClass.NONE);
    }

    // ===== Subtrabalho =====

    public ZennorioSubJob getSubJob() {
        return ZennorioSubJob.fromId(root.getString(SUBJOB_KEY));
    }

    public void setSubJob(ZennorioSubJob sj) {
        root.putString(SUBJOB_KEY, sj == null ? ZennorioSubJob.NONE.id : sj.id);
    }

    public boolean hasSubJob() {
        return getSubJob().isChosen();
    }

    public void clearSubJob() {
        setSubJob(ZennorioSubJob.NONE);
    }

    public void copyTo(ServerPlayer player) {
        player.getPersistentData().put(ROOT_KEY, root.copy());
    }


    public long getLastRestrictionMessageTick() {
        // Reads 0 when the stamp was never written, as getLong does for an absent key.
        return root.getLong(LAST_RESTRICTION_MESSAGE_KEY);
    }


    public void setLastRestrictionMessageTick(long tick) {
        root.putLong(LAST_RESTRICTION_MESSAGE_KEY, tick);
    }


    public long getLastMoveTick() {
        return root.getLong(LAST_MOVE_KEY);
    }


    public void setLastMoveTick(long tick) {
        root.putLong(LAST_MOVE_KEY, tick);
    }

    public Component infoComponent() {
        ZennorioSubJob subJob = getSubJob();
        // The subjob part is appended only when one is chosen, giving "Classe atual: <class> |
        // Subtrabalho: <subjob>", or just the class part when none is chosen.
        String subJobPart = subJob.isChosen() ? " | Subtrabalho: " + subJob.displayName : "";
        return Component.literal("Classe atual: " + getZennorioClass().displayName + subJobPart);
    }
}
