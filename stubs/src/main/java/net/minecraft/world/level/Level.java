// Stand-in for Minecraft 1.21.1's Level: block states in a map (air elsewhere), the entities in it,
// game and day time, weather and a seeded random.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("the_nether"));

    public final boolean isClientSide;
    public final RandomSource random;
    protected final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final ResourceKey<Level> dimension;
    private long gameTime;
    private long dayTime;
    private boolean raining;
    private Biome biome = new Biome(0.8F);

    protected Level(ResourceKey<Level> dimension, boolean isClientSide, long seed) {
        this.dimension = dimension;
        this.isClientSide = isClientSide;
        this.random = RandomSource.create(seed);
    }

    public abstract MinecraftServer getServer();

    public boolean isClientSide() {
        return isClientSide;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public long getGameTime() {
        return gameTime;
    }

    public long getDayTime() {
        return dayTime;
    }

    public void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }

    /** Advances game and day time by one tick. */
    protected void advanceTime() {
        gameTime++;
        dayTime++;
    }

    /**
     * Night is judged by day time alone, in every dimension; Minecraft uses the sky's darkness,
     * which rain also raises, and a dimension with fixed time has no night.
     */
    public boolean isNight() {
        long time = dayTime % 24000L;
        return time >= 13000L && time < 23000L;
    }

    public boolean isRaining() {
        return raining;
    }

    public void setRaining(boolean raining) {
        this.raining = raining;
    }

    /**
     * The position is ignored and every position gets the one biome; Minecraft looks the biome up
     * by position.
     */
    public Holder<Biome> getBiome(BlockPos pos) {
        return Holder.direct(biome);
    }

    public void setBiome(Biome biome) {
        this.biome = biome;
    }

    /**
     * The floor is fixed whatever the dimension; Minecraft reads it from the dimension type, so
     * the Nether's is 0.
     */
    public int getMinBuildHeight() {
        return -64;
    }

    /** Sky light only: 15 by day, 4 by night, 0 under a block. */
    public int getMaxLocalRawBrightness(BlockPos pos) {
        for (int dy = 1; dy <= 64; dy++) {
            if (!getBlockState(pos.offset(0, dy, 0)).isAir()) return 0;
        }
        return isNight() ? 4 : 15;
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    /**
     * This always returns true and updates no neighbours; Minecraft returns false outside the
     * build height or when the state is unchanged.
     */
    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        if (state.isAir()) blocks.remove(pos);
        else blocks.put(pos, state);
        return true;
    }

    public boolean addFreshEntity(Entity entity) {
        entity.setLevel(this);
        return entities.add(entity);
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    public List<Entity> getAllEntities() {
        return List.copyOf(entities);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && entity.getBoundingBox().intersects(box) && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    /** Walks the ray in small steps and stops at the first non-air block. */
    public HitResult clip(ClipContext context) {
        // The block and fluid modes and the entity are ignored and any non-air block counts as a
        // full cube; Minecraft tests block shapes.
        Vec3 delta = context.getTo().subtract(context.getFrom());
        int steps = Math.max(1, (int) Math.ceil(delta.length() * 10));
        for (int i = 1; i <= steps; i++) {
            Vec3 point = context.getFrom().add(delta.scale((double) i / steps));
            if (!getBlockState(BlockPos.containing(point.x, point.y, point.z)).isAir()) {
                return new HitResult(point, HitResult.Type.BLOCK);
            }
        }
        return new HitResult(context.getTo(), HitResult.Type.MISS);
    }

    /**
     * The body is empty, so no sound plays; Minecraft plays the sound or sends it to nearby
     * players.
     */
    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }
}
