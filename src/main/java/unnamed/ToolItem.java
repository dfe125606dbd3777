package unnamed;

/** One entry of the editor's tool bar: its label and icon. */
public class ToolItem {
    final String name;
    final int icon;

    public ToolItem(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }
}
