package unnamed;

/** Stand-in for the QuadFlask colour picker library, not served here: told of each new selection. */
public interface ColorChangeListener {
    void a(int selectedColor);
}
