package unnamed;

public interface ToolClickListener {
    /** Called with the position of the tapped tool. */
    void onToolClicked(int tool);
}
