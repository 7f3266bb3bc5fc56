// Stand-in for the game's mutable text component: other components append to it.
package net.minecraft.network.chat;

public class MutableComponent extends Component {
    MutableComponent(String text) {
        super(text);
    }

    public MutableComponent append(Component other) {
        text.append(other.getString());
        return this;
    }
}
