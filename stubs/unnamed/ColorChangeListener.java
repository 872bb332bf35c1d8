package unnamed;

/** SKELETON */
public interface ColorChangeListener {
    void a(int selectedColor);
}
