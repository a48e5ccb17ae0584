/*
 * Draws buttons with a gradient frame, a hover glow and a pressed look, through a Ui object that
 * is called again on every frame. text() calls frame() to paint the frame and choose a palette,
 * then draws the centred, upper-cased label and, only if there is an action, registers a click
 * area through area(). The click callback stores the button id in pressed, and it stays there
 * until release() clears it, so the screen must call release() on mouse-up. Hover progress is kept
 * per id across frames, so each button needs a stable, unique id.
 */
package dev.jalvatec.ui;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/** Кнопки с градиентной рамкой. Цвета задаются как 0xRRGGBB и делаются полностью непрозрачными. */
public final class GradientButtons {
    /** Палитра одного состояния кнопки: рамка (верх/низ), фон (начало/конец), тень, тень текста и текст. */
    public record State(int borderTop, int borderBottom, int bgStart, int bgEnd, int shadow, int textShadow, int text) {
        /** `int...` : 0xRRGGBB → 0xFFRRGGBB (полностью непрозрачный). */
        static State of(int... c) {
            // Takes exactly seven values in the record's component order; fewer throws
            // ArrayIndexOutOfBoundsException and extra ones are ignored. OR-ing 0xFF000000 forces
            // full alpha, e.g. 0x7B82A6 becomes 0xFF7B82A6.
            return new State(
                    0xFF000000 | c[0], 0xFF000000 | c[1], 0xFF000000 | c[2], 0xFF000000 | c[3],
                    0xFF000000 | c[4], 0xFF000000 | c[5], 0xFF000000 | c[6]);
        }
    }

    /**
     * Цветовая схема кнопки: палитры для обычного, отключённого, наведённого и нажатого состояний.
     */
    public enum Scheme {
        /**
         * The four palettes are passed in constructor order: active, disabled, hovered, pressed.
         */
        DEFAULT(
                State.of(
                        0x7B82A6, 0xA3A9C7, 0x403E53, 0x5F657C,
                        0x403F54,
                        0x3B3A4C,
                        0xFFFFFF
                ),
                State.of(
                        0x505068, 0x505068, 0x31303E, 0x31303E,
                        0x242331,
                        0x242331,
                        0x7C819A
                ),
                State.of(
                        0x929AC2, 0xC1C8E8, 0x4D4B64, 0x747C99,
                        0x403F54,
                        0x3B3A4C,
                        0xFFFFFF
                ),
                State.of(
                        0x5F657C, 0x5F657C, 0x3B3A4C, 0x3B3A4C,
                        0x252433,
                        0x252433,
                        0xFFFFFF
                )
        ),
        ACCENT(
                State.of(
                        0x00BBFF, 0x3BFFFF, 0x0037EA, 0x00BBFF,
                        0x0048A5,
                        0x0048A5,
                        0xFFFFFF
                ),
                State.of(
                        0x00BBFF, 0x00BBFF, 0x1A6BE4, 0x1A6BE4,
                        0x0048A5,
                        0x0048A5,
                        0x35DAFF
                ),
                State.of(
                        0x50D4FF, 0x91FFFF, 0x1457FF, 0x25CDFF,
                        0x0048A5,
                        0x0048A5,
                        0xFFFFFF
                ),
                State.of(
                        0x00BBFF, 0x00BBFF, 0x1A6BE4, 0x1A6BE4,
                        0x0048A5,
                        0x0048A5,
                        0xFFFFFF
                )
        ),
        /**
         * Here the hovered palette repeats the active one, so hover shows only through the outer
         * glow drawn in frame().
         */
        YELLOW(
                State.of(
                        0xFFD35D, 0xFFFFC9, 0xCB5816, 0xFFB027,
                        0x913000,
                        0x913000,
                        0xFFFFFF
                ),
                State.of(
                        0xFFB01F, 0xFFB01F, 0xCB5816, 0xCB5816,
                        0x913000,
                        0x913000,
                        0xFFD35D
                ),
                State.of(
                        0xFFD35D, 0xFFFFC9, 0xCB5816, 0xFFB027,
                        0x913000,
                        0x913000,
                        0xFFFFFF
                ),
                State.of(
                        0xFFB01F, 0xFFB01F, 0xCB5816, 0xCB5816,
                        0x913000,
                        0x913000,
                        0xFFFFFF
                )
        ),
        /**
         * As with YELLOW, the hovered palette equals the active one.
         */
        RED(
                State.of(
                        0xFF692E, 0xFF9E3D, 0x98001C, 0xDD372B,
                        0x7A0205,
                        0x7A0205,
                        0xFFFFFF
                ),
                State.of(
                        0xFF6A00, 0xFF6A00, 0xBA141C, 0xBA141C,
                        0x7A0205,
                        0x7A0205,
                        0xFF9E3D
                ),
                State.of(
                        0xFF692E, 0xFF9E3D, 0x98001C, 0xDD372B,
                        0x7A0205,
                        0x7A0205,
                        0xFFFFFF
                ),
                State.of(
                        0xFF6A00, 0xFF6A00, 0xBA141C, 0xBA141C,
                        0x7A0205,
                        0x7A0205,
                        0xFFFFFF
                )
        );
        public final State active;
        final State disabled, hovered, pressed;

        Scheme(State active, State disabled, State hovered, State pressed) {
            this.active = active;
            this.disabled = disabled;
            this.hovered = hovered;
            this.pressed = pressed;
        }
    }

    /** Результат отрисовки рамки: наведение, нажатие и выбранная палитра. */
    public record Look(boolean over, boolean down, State state) {}

    /**
     * Hover progress from 0 to 1 per button id; an id seen for the first time starts at 0.
     */
    private final Map<String, Float> hover = new HashMap<>();
    /**
     * Id of the last clicked button; null once release() has run.
     */
    private String pressed;

    /**
     * Рисует рамку кнопки. id нужен для hover-анимации и «нажатого» состояния.
     * У нажатой кнопки нет нижней полосы — она «опускается».
     */
    public Look frame(Ui ui, String id, Scheme scheme, boolean enabled, float x, float y, float w, float h, float dt) {
        boolean over = ui.hover(x, y, w, h);
        // The pressed look also needs the cursor over the button, so it disappears when the cursor
        // leaves and returns if the cursor comes back before release.
        boolean down = over && enabled && id.equals(pressed);
        // Priority is disabled, then pressed, then hovered, then active.
        State st = !enabled ? scheme.disabled : down ? scheme.pressed : over ? scheme.hovered : scheme.active;
        /* 0 -> 1 за 0.1с и обратно с той же скоростью */
        float t = Math.clamp(hover.getOrDefault(id, 0F) + (over && enabled ? dt : -dt) / 0.1F, 0, 1);
        // Progress moves by dt/0.1 per frame. At 60 fps, dt≈0.0167 adds about 0.167, so a full
        // fade takes about six frames.
        hover.put(id, t);
        /* Сглаживание яркости внешней рамки: при наведении ease-in, при уходе ease-out. */
        float e = over ? 1 - (float) Math.cos(t * Math.PI / 2) : (float) Math.sin(t * Math.PI / 2);
        // The eased value becomes a grey level. At t=0.5 while hovering, e=1−cos(π/4)≈0.293 and
        // c=74. After leaving at t=0.5, e=sin(π/4)≈0.707 and c=180, because the cast truncates.
        int c = (int) (e * 255);
        // Inset of each layer: the glow fills the whole rectangle, the shadow and border sit d
        // inside it, and the background sits 2d inside.
        float d = 4;
        // The shadow fill keeps its full height, so a 10-unit strip of it shows below the border.
        // With band 0 the border reaches the bottom and the button looks sunk.
        float band = down ? 0 : 10; /* нижняя полоса-тень, у нажатой кнопки её нет */
        ui.fill(x, y, x + w, y + h, 0xFF000000 | c << 16 | c << 8 | c);
        /* тень под рамкой */
        ui.fill(x + d, y + d, x + w - d, y + h - d, st.shadow);
        // Layers are painted in order, each over the previous one, so reordering these fills hides
        // layers.
        ui.gradient(x + d, y + d, x + w - d, y + h - d - band, st.borderTop, st.borderBottom);
        // The background is inset by another d, which leaves a 4-unit ring of the border gradient.
        ui.gradient(x + 2 * d, y + 2 * d, x + w - 2 * d, y + h - 2 * d - band, st.bgStart, st.bgEnd);
        return new Look(over, down, st);
    }

    /** Область клика: запоминает нажатую кнопку и выполняет действие. */
    public void area(Ui ui, String id, float x, float y, float w, float h, Runnable action) {
        ui.area(x, y, w, h, () -> {
            // pressed is set before the action runs, so the next frame draws this button in its
            // pressed state.
            pressed = id;
            action.run();
        });
    }

    /** Кнопка с надписью по центру; без действия она отключена.
     *  text смещается на 5px вниз, когда кнопка нажата. */
    public void text(Ui ui, String id, String label, ResourceLocation font, float size, Scheme scheme,
                     float x, float y, float w, float h, float dt, Runnable action) {
        Look look = frame(ui, id, scheme, action != null, x, y, w, h, dt);
        Component text = Component.literal(label.toUpperCase())
                .withStyle(st -> st.withFont(font));
        // The label is centred horizontally. Vertically, for h=94 and size=26 it sits
        // 8+(94−26−26)/2=29 below y, plus 5 while pressed.
        ui.text(text, x + (w - ui.width(text, size)) / 2,
                y + 8 + (h - 26 - size) / 2F + (look.down() ? 5 : 0), size, look.state().text, look.state().textShadow, 0, 1.5F);
        if (action != null) area(ui, id, x, y, w, h, action);
    }

    /** Вызвать на mouseReleased — чтобы «нажатое» погасло. */
    public void release() {
        // Without this call, pressed keeps the id, and the button looks held down whenever the
        // cursor is over it.
        pressed = null;
    }
}
