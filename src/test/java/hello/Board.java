package hello;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

/**
 * Reads and lays the board of any of the four game canvases, which share their field names but
 * no type. A board is written as rows top to bottom, such as "OX./.O./X..", '.' for a free box.
 */
class Board {
    final Canvas canvas;
    final Image[][] sqr;
    private final Image blank, x, o;

    Board(Canvas canvas) throws Exception {
        this.canvas = canvas;
        sqr = (Image[][]) get("sqr");
        blank = (Image) get("sqBla");
        x = (Image) get("sqX");
        o = (Image) get("sqO");
    }

    private Field field(String name) throws Exception {
        Field f = canvas.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    Object get(String name) throws Exception {
        return field(name).get(canvas);
    }

    int integer(String name) throws Exception {
        return field(name).getInt(canvas);
    }

    void set(String name, Object value) throws Exception {
        field(name).set(canvas, value);
    }

    void call(String method) throws Exception {
        Method m = canvas.getClass().getMethod(method);
        m.invoke(canvas);
    }

    /** Lets the computer move, with the cursor off the left edge where the game loop would move too. */
    void computerMove() throws Exception {
        set("x", 50);
        set("turn", -1);
        call("play2win");
    }

    /** Lays the board and clears the result of any earlier game on it. */
    void lay(String rows) throws Exception {
        set("winner", 0);
        set("completed", false);
        String boxes = rows.replace("/", "");
        for (int i = 0; i < 9; i++) {
            char c = boxes.charAt(i);
            sqr[i / 3][i % 3] = c == 'O' ? o : c == 'X' ? x : blank;
        }
    }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < 9; i++) {
            Image sq = sqr[i / 3][i % 3];
            s.append(i > 0 && i % 3 == 0 ? "/" : "").append(sq == o ? 'O' : sq == x ? 'X' : sq == blank ? '.' : '?');
        }
        return s.toString();
    }

    /** Moves the cursor onto box 1 to 9 and presses FIRE there. */
    void fire(int box) throws Exception {
        fire(box, 60);
    }

    /** As fire(box), with FIRE held for the given time. */
    void fire(int box, long heldMillis) throws Exception {
        set("x", new int[]{50, 88, 125}[(box - 1) % 3]);
        set("y", new int[]{50, 90, 130}[(box - 1) / 3]);
        Phone.key(canvas.getKeyCode(Canvas.FIRE), heldMillis);
    }
}
