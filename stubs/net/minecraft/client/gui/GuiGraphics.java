/* Stand-in for the game's GUI drawing: Java2D into an ARGB frame, GUI pixels times the GUI scale.
 * The frame keeps the strings it drew, at their GUI positions. */
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.awt.image.ConvolveOp;
import java.awt.image.Kernel;
import java.awt.image.RescaleOp;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;

public class GuiGraphics {
    /** A string drawn into the frame, with its top left corner in GUI pixels. */
    public record Drawn(String text, float x, float y) {}

    private static final Map<ResourceLocation, BufferedImage> TEXTURES = new ConcurrentHashMap<>();

    public final List<Drawn> strings = new ArrayList<>();
    private final BufferedImage image;
    private final Graphics2D g2;
    private final double scale;
    private final PoseStack pose = new PoseStack();
    private final float[] color = {1, 1, 1, 1};

    public GuiGraphics(int width, int height, double scale) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        g2 = image.createGraphics();
        g2.setColor(Color.BLACK);
        g2.fillRect(0, 0, width, height);
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g2.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
        this.scale = scale;
    }

    public BufferedImage image() {
        return image;
    }

    public PoseStack pose() {
        return pose;
    }

    public int guiHeight() {
        return (int) Math.ceil(image.getHeight() / scale);
    }

    /** Java2D draws at once, so there is nothing to flush. */
    public void flush() {
    }

    /** Blurs what the frame holds so far. */
    public void blur() {
        float[] kernel = new float[49];
        Arrays.fill(kernel, 1 / 49f);
        image.setData(new ConvolveOp(new Kernel(7, 7, kernel), ConvolveOp.EDGE_NO_OP, null).filter(image, null).getRaster());
    }

    /** The graphics with the GUI scale and the pose applied. */
    private Graphics2D placed() {
        AffineTransform t = AffineTransform.getScaleInstance(scale, scale);
        t.concatenate(pose.last());
        g2.setTransform(t);
        return g2;
    }

    public void fill(int x0, int y0, int x1, int y1, int color) {
        placed().setPaint(new Color(color, true));
        g2.fill(new Rectangle(Math.min(x0, x1), Math.min(y0, y1), Math.abs(x1 - x0), Math.abs(y1 - y0)));
    }

    public void fillGradient(int x0, int y0, int x1, int y1, int top, int bottom) {
        placed().setPaint(new GradientPaint(0, y0, new Color(top, true), 0, y1, new Color(bottom, true)));
        g2.fill(new Rectangle(x0, y0, x1 - x0, y1 - y0));
    }

    /** Tints and fades what blit draws. */
    public void setColor(float r, float g, float b, float a) {
        color[0] = r;
        color[1] = g;
        color[2] = b;
        color[3] = a;
    }

    public void blit(ResourceLocation texture, int x, int y, float u, float v, int w, int h, int texW, int texH) {
        blit(texture, x, y, w, h, u, v, w, h, texW, texH);
    }

    /** Draws the texture's region u, v, uw × vh (of texW × texH) stretched to w × h at x, y. */
    public void blit(ResourceLocation texture, int x, int y, int w, int h, float u, float v, int uw, int vh,
                     int texW, int texH) {
        BufferedImage tex = texture(texture);
        float kx = (float) tex.getWidth() / texW, ky = (float) tex.getHeight() / texH;
        int sx = Math.round(u * kx), sy = Math.round(v * ky);
        int sw = Math.min(tex.getWidth() - sx, Math.max(1, Math.round(uw * kx)));
        int sh = Math.min(tex.getHeight() - sy, Math.max(1, Math.round(vh * ky)));
        if (sw <= 0 || sh <= 0 || w <= 0 || h <= 0) return;
        BufferedImage part = tex.getSubimage(sx, sy, sw, sh);
        if (color[0] != 1 || color[1] != 1 || color[2] != 1 || color[3] != 1)
            part = new RescaleOp(color.clone(), new float[4], null).filter(part, null);
        placed().drawImage(part, x, y, w, h, null);
    }

    /** Reads assets/namespace/path from the classpath; a missing texture fails loudly. */
    private static BufferedImage texture(ResourceLocation id) {
        return TEXTURES.computeIfAbsent(id, t -> {
            try (InputStream in = GuiGraphics.class.getResourceAsStream("/assets/" + t.namespace() + "/" + t.path())) {
                // A missing texture throws here, unlike the game, which draws its missing-texture
                // pattern instead.
                if (in == null) throw new IllegalStateException("Missing texture " + t);
                BufferedImage read = ImageIO.read(in);
                BufferedImage argb = new BufferedImage(read.getWidth(), read.getHeight(), BufferedImage.TYPE_INT_ARGB);
                argb.createGraphics().drawImage(read, 0, 0, null);
                return argb;
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    public int drawString(Font font, Component text, int x, int y, int color) {
        return drawString(font, text, x, y, color, true);
    }

    public int drawString(Font font, FormattedCharSequence text, int x, int y, int color) {
        return draw(font, text.text(), x, y, color, true);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
        return draw(font, text.getString(), x, y, color, shadow);
    }

    private int draw(Font font, String text, int x, int y, int color, boolean shadow) {
        // As in the game, a colour with almost no alpha is drawn opaque.
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        Point2D at = pose.last().transform(new Point2D.Float(x, y), null);
        strings.add(new Drawn(text, (float) at.getX(), (float) at.getY()));
        if (shadow) font.draw(placed(), text, x + 1, y + 1, (color & 0xFCFCFC) >> 2 | color & 0xFF000000);
        font.draw(placed(), text, x, y, color);
        // The end is x plus the width even with a shadow, unlike the game, which adds one pixel
        // when a shadow is drawn.
        return x + font.width(text);
    }
}
