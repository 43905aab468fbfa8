package payment2

// Builds the lazy list key of an option from its index and text.
internal class OptionFormatter : Function2<Int, String, String> {
  public override fun invoke(i: Int, option: String): String {
    // The index prefix keeps keys unique when options repeat.
    return "$i-$option"
  }
}
