package unnamed;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * kind picks what invoke appends. 5 and 7: a lower-case "z", accepted for offset zero. 6: "Z" for
 * zero, else +HH:MM:ss with the seconds only when not zero. 8: "Z" for zero, else +HHmmss with
 * the minutes and seconds only when not zero.
 */
public final class FormatStep implements Function1<FormatBuilder, Unit> {
    public final int kind;

    public FormatStep(int kind) {
        this.kind = kind;
    }

    @Override
    public final Unit invoke(FormatBuilder builder) {
        switch (this.kind) {
            case 5:
            case 7:
                builder.parts.add('z');
                break;
            case 6:
                builder.parts.add(List.of("+HH:MM:ss", "Z"));
                break;
            case 8:
                builder.parts.add(List.of("+HHmmss", "Z"));
                break;
        }
        return Unit.INSTANCE;
    }
}
