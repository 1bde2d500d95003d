// Stand-in for the author's library CMIEffect: one particle to show, with its count, speed, colour, spread and size.
package net.Quarilor.CMILib.Effects;

import net.Quarilor.CMILib.Effects.CMIEffectManager.CMIParticle;

import org.bukkit.Color;
import org.bukkit.util.Vector;

public class CMIEffect {

    private final CMIParticle particle;
    private int amount = 1;
    private float speed = 0F;
    private Color color = Color.fromRGB(255, 0, 0);
    private Vector offset = new Vector(0, 0, 0);
    private float size = 1F;

    public CMIEffect(CMIParticle particle) {
        this.particle = particle;
    }

    public CMIParticle getParticle() {
        return particle;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public Vector getOffset() {
        return offset;
    }

    public void setOffset(Vector offset) {
        this.offset = offset == null ? new Vector(0, 0, 0) : offset;
    }

    public float getSize() {
        return size;
    }
}
