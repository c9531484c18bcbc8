// Stand-in for a rate-this-app prompt library (app.rating.prompt): the dialog's theme.
package app.rating.prompt;

public enum PromptTheme {
    DARK
}
