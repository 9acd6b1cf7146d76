package app.text.shaping;

import bx.a_2;

import vw.f_2;

import yw.r_2;
import yw.v_2;
import yw.w_2;

/**
 * Matches runs of one delimiter character and wraps the nodes between an
 * opening and a closing run into a new node.
 */
public abstract class BaseCharRule implements a_2 {
    public final char symbol;

    public BaseCharRule(char symbol) {
        this.symbol = symbol;
    }

    /**
     * Returns the smallest run length this rule accepts.
     *
     * @return always 1.
     */
    @Override
    public final int c() {
        return 1;
    }

    @Override
    public final char b() {
        return symbol;
    }

    @Override
    public final char e() {
        return symbol;
    }

    /**
     * Returns how many delimiters of both runs are used: 0 when the runs may not be paired,
     * 2 when both runs are at least two long, else 1.
     */
    @Override
    public final int a(final f_2 left,
                       final f_2 right) {
        // Runs whose summed length is a multiple of three don't pair unless both are
        if (left.d || right.c) {
            // Example: run lengths 1 and 2 sum to 3 and are refused; lengths 3 and 3 still pair
            // because the right length divides by three.
            if (right.h % 3 != 0 && (left.h + right.h) % 3 == 0) {
                return 0;
            }
        }
        return left.g >= 2 && right.g >= 2 ? 2 : 1;
    }

    @Override
    public final void d(final w_2 start, final w_2 end, final int level) {
        final r_2 movePoint;
        String.valueOf(symbol);
        if (level == 1) { // one delimiter per side
            // Fully qualified because the imported f_2 is vw.f_2, not this node type.
            movePoint = new yw.f_2(0);
        } else {
            movePoint = new v_2(0);
        }

        // Move every node between start and end into the new node
        {
            r_2 movePtr = start.e;
            // The null test ends the walk at the list end even if end is never met.
            while (movePtr != null && movePtr != end) {
                // Read the successor before b(), which may relink movePtr.
                final r_2 t = movePtr.e;
                movePoint.b(movePtr);
                movePtr = t;
            }
        }

        movePoint.f();

        // Link the new node in right after start.
        movePoint.e = start.e;

        // Guarded because nothing may follow start once the nodes have moved.
        if (movePoint.e != null) {
            movePoint.e.d = movePoint;
        }

        movePoint.d = start;
        start.e = movePoint;

        // Share start's parent; become its last child when nothing follows.
        movePoint.a = start.a;
        if (movePoint.e == null) {
            movePoint.a.c = movePoint;
        }
    }
}
