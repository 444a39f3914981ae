// Stand-in for Minecraft (see README). The plain rule of this stand-in: a path to an entity
// exists while its feet are on the mob's block height and it is within the mob's follow range;
// the mob walks straight at it, MOVEMENT_SPEED times the speed modifier blocks a tick, and the
// path is done once the mob is within one block. A target that changes height breaks the path.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.pathfinder.Path;

public class PathNavigation {
    private final Mob mob;
    private Path path;
    private double speed;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    public Path createPath(Entity target) {
        double range = mob.getAttributeValue(Attributes.f_22277_);
        boolean sameHeight = Math.floor(target.m_20186_()) == Math.floor(mob.m_20186_());
        return sameHeight && mob.m_20280_(target) <= range * range ? new Path(target) : null;
    }

    public boolean moveTo(Entity target, double speedModifier) {
        path = createPath(target);
        speed = mob.getAttributeValue(Attributes.f_22279_) * speedModifier;
        return path != null;
    }

    public Path m_26570_() { return path; }

    public boolean m_26571_() { return path == null || path.done; }

    public void stop() { path = null; }

    public void tick() {
        if (m_26571_()) return;
        Entity target = path.target;
        if (Math.floor(target.m_20186_()) != Math.floor(mob.m_20186_())) {
            path = null;
            return;
        }
        double dx = target.m_20185_() - mob.m_20185_(), dz = target.m_20189_() - mob.m_20189_();
        double distance = Math.sqrt(dx * dx + dz * dz);
        double step = Math.min(speed, Math.max(distance - 1.0D, 0.0D));
        if (distance > 0) mob.setPos(mob.m_20185_() + dx / distance * step, mob.m_20186_(), mob.m_20189_() + dz / distance * step);
        if (distance - step <= 1.0D) path.done = true;
    }
}
