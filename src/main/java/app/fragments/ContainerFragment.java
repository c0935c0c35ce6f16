/*
 * Shows the splash layout as this fragment's content: onCreateView inflates the generated binding
 * without attaching it to the container, keeps it in a field and returns its root for the
 * framework to attach.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.ui.binding.SplashFragmentBinding;

public class ContainerFragment extends Fragment {

   SplashFragmentBinding  binding;
   @Nullable
   @Override
   public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      binding = SplashFragmentBinding.inflate(inflater,container,false);
        return binding.getRoot();
   }
}
