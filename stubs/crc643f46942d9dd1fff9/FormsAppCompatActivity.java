// Stand-in for Xamarin.Forms' FormsAppCompatActivity: a plain activity with the constructors that
// MainActivity calls.
package crc643f46942d9dd1fff9;

public class FormsAppCompatActivity
	extends android.app.Activity
{
	public FormsAppCompatActivity ()
	{
	}

	public FormsAppCompatActivity (int p0)
	{
	}
}
