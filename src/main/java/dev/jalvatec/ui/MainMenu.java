package dev.jalvatec.ui;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;

import dev.jalvatec.ui.GradientButtons.Scheme;

import java.time.LocalDate;
import java.time.Month;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.ConnectScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.client.gui.screens.worldselection.SelectWorldScreen;
import net.minecraft.client.multiplayer.resolver.ServerAddress;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.client.gui.ModListScreen;

import org.lwjgl.glfw.GLFW;

/**
 * Главное меню.
 */
public class MainMenu extends Screen {
    private static final ResourceLocation BACKGROUND = JalvatecUi.id("textures/gui/menu/background.png");
    private static final ResourceLocation LOGO = JalvatecUi.id("textures/gui/menu/logo.png");
    private static final ResourceLocation CHECKMARK = JalvatecUi.id("textures/gui/menu/checkmark.png");
    /* ширина модального окна выбора сети */
    private static final float MODAL_W = 1084;

    /* Снег — только зимой (декабрь–февраль) либо флагом -Djalvatec_ui.snow=true. */
    private static final boolean SNOW = Boolean.getBoolean("jalvatec_ui.snow")
            || EnumSet.of(Month.DECEMBER, Month.JANUARY, Month.FEBRUARY)
            .contains(LocalDate.now().getMonth());

    private final GradientButtons buttons = new GradientButtons();
    /** hover-анимация флажков по индексу сети */
    private final Map<Integer, Float> checkHover = new HashMap<>();
    /** хиты текущего кадра — клики обрабатываются вручную в mouseClicked */
    private List<Ui.Hit> hits = List.of();
    private boolean modal;
    /** геометрия модального окна (в масштабе s) — клик мимо него закрывает окно */
    private float modalX, modalY, modalH;
    private long lastFrame = Util.getMillis();
    /** масштаб макета 1920×1080 к гуйным px экрана */
    private float s;

    /** снег: каждая снежинка = {x, y, size, скорость падения, скорость дрейфа}, пиксели окна */
    private final Random random = new Random();
    private final List<float[]> flakes = new ArrayList<>();
    private int snowW, snowH;

    public MainMenu() {
        super(Component.literal("Delirium"));
    }

    /** Обновляет список сетей, если данные устарели. **/
    @Override
    protected void init() {
        // Runs on every init(), including window resizes and returns from child screens.
        Networks.get().refreshIfStale();
    }

    @Override
    public void tick() {
        Networks.get().tick();
    }

    /** Фон, снег, меню и, если открыто, модальное окно выбора сети; меню и модалка — в масштабе s. */
    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        Window window = this.minecraft.getWindow();
        float ww = window.getWidth(), wh = window.getHeight(); /* пиксели окна */
        /* Контент вписывается в 16:9; на более узких экранах он уменьшается */
        float aspect = ww / wh;
        // For aspects narrower than 16:9 the effective height shrinks. At 1920×1200, aspect 1.6,
        // heff = 1200 / 1.178 ≈ 1019. At 16:9 or wider heff = wh, and 1920×1080 gives sw = 1920
        // and sh = 1080.
        float heff = aspect < 16f / 9 ? wh / (1 + (16f / 9 - aspect)) : wh;
        s = (float) (heff / 1080 / window.getGuiScale());
        float sw = width / s, sh = height / s; /* логические размеры в масштабе s */

        long now = Util.getMillis();
        // Caps dt at 0.1 s so a stalled frame does not skip a whole animation. Snow gets a tighter
        // cap of 0.05 s.
        float dt = Math.min((now - lastFrame) / 1000f, 0.1F);
        lastFrame = now;

        g.blit(BACKGROUND, 0, 0, width, height, 0, 0, 1920, 1080, 1920, 1080);
        g.fillGradient(0, 0, width, height, 0x33000000, 0xCC000000); /* 20% -> 80% */
        /* снег — между фоном и меню */
        if (SNOW) snow(g, Math.min(dt, 0.05F));

        /* меню (гуйные px × s) */
        g.pose().pushPose();
        g.pose().scale(s, s, 1);
        Ui ui = new Ui(g, mouseX / s, mouseY / s);
        ui.blocked = modal; /* под модалкой фоновое меню не реагирует на курсор */
        menu(ui, sw, sh, dt);
        g.pose().popPose();

        /* хиты меню, затем хиты модалки — они проверяются первыми */
        List<Ui.Hit> hits = new ArrayList<>(ui.hits);
        if (modal) {
            g.flush(); /* блюр читает уже отрисованный фон */
            renderBlurredBackground(partialTick);
            g.fillGradient(0, 0, width, height, 0xB236385C, 0xB20B0C24); /* 70% */
            g.pose().pushPose();
            g.pose().scale(s, s, 1);
            ui = new Ui(g, mouseX / s, mouseY / s);
            networks(ui, sw, sh, dt);
            g.pose().popPose();
            hits.addAll(ui.hits);
        }
        // Clicks are tested against the hits from the last rendered frame.
        this.hits = hits;
        /* наведение последнего нарисованного слоя */
        Ui.lastHover = ui.hovered;
    }

    /** Главное меню: логотип и вертикальные кнопки по центру. */
    private void menu(Ui ui, float sw, float sh, float dt) {
        float cx = sw / 2;
        float x = cx - 226;

        ui.icon(LOGO, cx - 115, 80, 230, 230, 384, 384);

        float y = 400;
        buttons.text(ui, "play", "Начать игру", Ui.FIVE_BOLD, 26, Scheme.ACCENT, x, y, 452, 94, dt,
                () -> modal = true);

        // Buttons start at y 400, 554, 643 and 757. With heights 94, 84, 84 and 90 this leaves
        // gaps of 60, 5 and 30.
        y += 154;
        buttons.text(ui, "mods", "Моды", Ui.FIVE, 24, Scheme.DEFAULT, x, y, 452, 84, dt,
                () -> minecraft.setScreen(new ModListScreen(this)));
        y += 89;
        buttons.text(ui, "settings", "Настройки", Ui.FIVE, 24, Scheme.DEFAULT, x, y, 452, 84, dt,
                () -> minecraft.setScreen(new OptionsScreen(this, minecraft.options)));
        y += 114;
        buttons.text(ui, "quit", "Выйти", Ui.FIVE, 24, Scheme.RED, x, y, 452, 90, dt,
                minecraft::stop);

        /* подпись внизу: «От команды» + название команды, пара по центру окна */
        Component from = five("От команды");
        Component team = five("Brightforge");
        float fw = ui.width(from, 22), tw = ui.width(team, 22);
        // The label, an 8-unit gap and the name are centered as one pair.
        float fx = cx - (fw + 8 + tw) / 2, fy = sh - 90 - 22;
        ui.text(from, fx, fy, 22, 0xFFA3A9C7, 0xFF3E3E54, 0, 1.0F);
        ui.text(team, fx + fw + 8, fy, 22, 0xFF00BBFF, 0xFF0A4AA3, 0, 1.0F);
    }

    /**
     * Снег рисуется в пикселях окна: масштаб 1/guiScale.
     */
    private void snow(GuiGraphics g, float dt) {
        Window window = this.minecraft.getWindow();
        int w = window.getWidth(), h = window.getHeight();
        // snowW starts at 0, so the first frame always builds the 200 flakes.
        if (w != snowW || h != snowH) { // перестройка при смене размера окна (и на первом кадре)
            snowW = w;
            snowH = h;
            flakes.clear();
            /* 200 снежинок в случайных местах окна */
            for (int i = 0; i < 200; i++)
                flakes.add(new float[]{random.nextFloat() * w, random.nextFloat() * h, flakeSize(),
                        30 + random.nextFloat() * 60, 2 + random.nextFloat() * 18});
        }

        /* рисуем в пикселях окна (scale k) */
        float k = (float) (1 / window.getGuiScale());
        g.pose().pushPose();
        g.pose().scale(k, k, 1);
        Ui ui = new Ui(g, 0, 0);
        for (float[] f : flakes) {
            // Fall speed is 30–90 px/s. Drift is sin(y / 50) times 2–20 px/s, so flakes sway as
            // they descend.
            f[1] += f[3] * dt;
            f[0] += (float) Math.sin(f[1] / 50) * f[4] * dt;
            // A flake respawns above the top edge at a random x with a new size once its top is
            // more than one size below the window.
            if (f[1] - f[2] > h) { // ушла вниз — возвращаем наверх
                f[1] = -f[2];
                f[0] = random.nextFloat() * w;
                f[2] = flakeSize();
            }
            // Horizontal wrap: leaving one side by its own size re-enters from the other.
            if (f[0] < -f[2]) f[0] = w + f[2];
            else if (f[0] > w + f[2]) f[0] = -f[2];
            ui.fill(f[0], f[1], f[0] + f[2], f[1] + f[2], 0xE6FFFFFF);
        }
        g.pose().popPose();
    }

    /** Размер снежинки в пикселях окна. */
    private float flakeSize() {
        return 1.5f + random.nextFloat() * 3.5f;
    }

    /** Модалка выбора сети. */
    private void networks(Ui ui, float sw, float sh, float dt) {
        List<Networks.Entry> entries = Networks.get().entries();
        // Two cells per row. Five entries give 3 rows, gridH = 90·3 + 40·2 = 350 and h = 832; with
        // no entries gridH = 0 and h = 482.
        int rows = (entries.size() + 1) / 2; // ряды по 2 ячейки
        float gridH = rows == 0 ? 0 : 90 * rows + 40 * (rows - 1); // высота сетки
        float w = MODAL_W, h = 482 + gridH;
        float l = (sw - w) / 2, t = (sh - h) / 2;
        float r = l + w, b = t + h;
        // Saved for mouseClicked's outside-click test; they are only updated while the modal is
        // drawn.
        modalX = l;
        modalY = t;
        modalH = h;

        ui.fill(l, t, r, b, 0xFF000000); // вся область, alpha=255
        ui.fill(l + 4, t + 4, r - 4, t + 16, 0xFFA3A9C7); // рамка верх, 12px
        ui.fill(l + 4, t + 16, r - 4, b - 16, 0xFF5F657C); // рамка середина
        ui.fill(l + 4, b - 16, r - 4, b - 4, 0xFF403F53); // рамка низ, 12px
        ui.fill(l + 16, t + 16, r - 16, b - 16, 0xFF000000); // фон, alpha=255
        ui.gradient(l + 26, t + 26, r - 26, b - 26, 0xFF252431, 0xFF15151F); // градиент внутренней области

        Component title = bold("Выбор сети");
        ui.text(title, l + (w - ui.width(title, 36)) / 2, t + 64, 36, 0xFFFFFFFF, 0xFF000000, 0, 1.5F);

        // Recomputed every frame. The join action captures this value and does nothing when the
        // list is empty.
        Networks.Entry selected = selected();
        float gx = l + 87, gy = t + 160; // 1-й элемент сетки
        for (int i = 0; i < entries.size(); i++)
            entry(ui, i, entries.get(i), entries.get(i) == selected, gx + i % 2 * 455, gy + i / 2 * 130, dt);

        /* склонение: «игроком» для 1, 21, 31…, кроме 11; иначе «игроками» */
        Integer online = Networks.get().online();
        String count = online == null ? "???" : String.valueOf(online);
        // Unknown online counts as 2, which selects the plural form. For example 21 gives
        // «игроком», while 11 and 111 give «игроками».
        int n = online == null ? 2 : online;
        String players = (n % 10 == 1 && n % 100 != 11) ? "игроком" : "игроками";
        float y = gy + gridH + 60;
        buttons.text(ui, "join", "Играть вместе с " + count + " " + players, Ui.FIVE_BOLD, 26, Scheme.ACCENT,
                l + 87, y, 910, 94, dt, () -> join(selected));

        y += 94 + 10;
        buttons.text(ui, "refresh", "Обновить", Ui.FIVE, 26, Scheme.DEFAULT,
                l + 86, y, 454, 94, dt, () -> Networks.get().refresh());
        buttons.text(ui, "back", "Назад", Ui.FIVE, 26, Scheme.DEFAULT,
                l + 86 + 458, y, 454, 94, dt, () -> modal = false);
    }

    /** Ячейка сети: флажок / имя / пинг. */
    private void entry(Ui ui, int i, Networks.Entry e, boolean selected, float x, float y, float dt) {
        boolean over = ui.hover(x, y, 82, 90);
        // Uses the same 0.1 s easing as GradientButtons but is keyed by list index, so progress
        // stays with the position if the list changes.
        float k = Math.clamp(checkHover.getOrDefault(i, 0F) + (over ? dt : -dt) / 0.1F, 0, 1);
        checkHover.put(i, k);
        int c = (int) (255 * (over ? 1 - Math.cos(k * Math.PI / 2) : Math.sin(k * Math.PI / 2)));
        ui.fill(x, y, x + 82, y + 90, 0xFF000000 | c << 16 | c << 8 | c);
        ui.gradient(x + 4, y + 4, x + 78, y + 78, 0xFF7B82A6, 0xFFA3A9C7); // рамка флажка, 4px
        ui.fill(x + 8, y + 8, x + 74, y + 74, 0xFF15151F); // фон флажка
        ui.fill(x + 4, y + 78, x + 78, y + 86, 0xFF403F54); // ступень рамки, 8px
        if (selected) ui.icon(CHECKMARK, x + 15, y + 15, 52, 52, 8, 8);
        // The selection is stored by name and saved right away; selected() matches on it in the
        // next frame.
        ui.area(x, y, 82, 90, () -> {
            UiConfig.get().region = e.network.name;
            UiConfig.get().save();
        });

        ui.text(bold(e.network.name), x + 94, y + 18, 26, 0xFFFFFFFF, 0xFF000000, 0, 1.5F);
        String status;
        int color;
        switch (e.status()) {
            case PINGING -> {
                status = "Обновление...";
                color = 0xFFAAAAAA;
            }
            case OFFLINE -> {
                status = "Недоступен";
                color = 0xFFFF5555;
            }
            default -> {
                long ping = e.data.ping;
                status = ping + " ms";
                // Three bands: under 100 ms, 100 to 150 ms, and above 150 ms.
                color = ping < 100 ? 0xFF75FF89 : ping <= 150 ? 0xFFFFFF55 : 0xFFFF383C;
            }
        }
        ui.text(five(status), x + 94, y + 18 + 32, 22, color, 0xFF000000, 0, 1.5F);
    }

    /** Выбранная сеть: сохранённая, иначе первая из списка. */
    private static Networks.Entry selected() {
        List<Networks.Entry> entries = Networks.get().entries();
        String region = UiConfig.get().region;
        // Picks the first entry whose name matches the saved region, otherwise the first entry, or
        // null for an empty list.
        return entries.stream()
                .filter(e -> e.network.name.equals(region))
                .findFirst()
                .orElse(entries.isEmpty() ? null : entries.get(0));
    }

    /**
     * Подключение к выбранной сети.
     */
    private void join(Networks.Entry entry) {
        if (entry != null) ConnectScreen.startConnecting(this,
                minecraft, ServerAddress.parseString(entry.network.ip), entry.data, false, null);
    }

    /** Текст шрифтом FIVE в верхнем регистре. */
    private static Component five(String text) {
        return Component.literal(text.toUpperCase()).withStyle(s -> s.withFont(Ui.FIVE));
    }

    /** Текст шрифтом FIVE_BOLD в верхнем регистре. */
    private static Component bold(String text) {
        return Component.literal(text.toUpperCase()).withStyle(s -> s.withFont(Ui.FIVE_BOLD));
    }

    /** Фон рисуется в render. */
    @Override
    public void renderBackground(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
    }

    /** Клики обрабатываются вручную по хитам кадра, начиная с верхнего слоя;
     *  клик мимо модального окна закрывает его. */
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Only the left button is handled; other buttons go unhandled.
        if (button != 0) return false;
        double mx = mouseX / s, my = mouseY / s;
        for (int i = hits.size() - 1; i >= 0; i--)
            if (hits.get(i).contains(mx, my)) {
                hits.get(i).action().run();
                return true;
            }
        // Reached only when no hit area took the click, so a click on empty space outside the
        // modal box closes it.
        if (modal && (mx < modalX || mx >= modalX + MODAL_W || my < modalY || my >= modalY + modalH))
            modal = false;
        return false;
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        // Any mouse button clears the pressed look.
        buttons.release(); /* снимаем «нажатое» состояние кнопок */
        return super.mouseReleased(mouseX, mouseY, button);
    }

    @Override
    public boolean keyPressed(int key, int scan, int mods) {
        /* ESC — закрывает модалку, не меню */
        if (key == GLFW.GLFW_KEY_ESCAPE && modal) {
            modal = false;
            return true;
        }
        /* Ctrl+Shift+S — выбор одиночного мира */
        if (key == GLFW.GLFW_KEY_S && hasControlDown() && hasShiftDown()
                && InputConstants.isKeyDown(minecraft.getWindow().getWindow(), GLFW.GLFW_KEY_S)) {
            minecraft.setScreen(new SelectWorldScreen(this));
            return true;
        }
        return super.keyPressed(key, scan, mods);
    }

    @Override
    public boolean shouldCloseOnEsc() {
        return false; /* меню не закрывается по ESC */
    }

    /** Меню не ставит игру на паузу. */
    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
