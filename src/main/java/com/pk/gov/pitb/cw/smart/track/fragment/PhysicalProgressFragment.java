/*
 * Hosts the physical progress form and serves its picture requests. onViewCreated builds a
 * PhysicalProgressForm with this fragment as its PictureListener, plus the Dismissable, project
 * and task set earlier. When the form asks for a picture, pickPicture remembers the target layout
 * and image view and starts FilePicker for image files. onActivityResult then shows the chosen
 * file in that view and tags both views with its path.
 */
package com.pk.gov.pitb.cw.smart.track.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pk.gov.pitb.cw.smart.track.R;
import com.pk.gov.pitb.cw.smart.track.callbacks.Dismissable;
import com.pk.gov.pitb.cw.smart.track.model.parse.Project;
import com.pk.gov.pitb.cw.smart.track.model.parse.Task;
import com.pk.gov.pitb.cw.smart.track.physicalprogress.PhysicalProgressForm;
import com.pk.gov.pitb.cw.smart.track.utility.AppUtils;
import com.pk.gov.pitb.cw.smart.track.utility.FilePicker;
import com.pk.gov.pitb.cw.smart.track.utility.StoragePaths;

import java.util.ArrayList;
import java.util.Arrays;

public class PhysicalProgressFragment extends Fragment implements PhysicalProgressForm.PictureListener {

    /**
     * Request code that ties the FilePicker result back to onActivityResult; results carrying any
     * other code are ignored there.
     */
    private static final int PICK_PICTURE = 1;

    private View rootView;
    private Task task;
    private Project project;
    private Dismissable dataModel;
    private LinearLayout pictureLayout;
    private ImageView pictureView;

    public void setTask(Task task) {
        this.task = task;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    public void setDataModel(Dismissable dataModel) {
        this.dataModel = dataModel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_physical_progress, container, false);
        return this.rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        new PhysicalProgressForm(view, getContext(), getActivity(), this, dataModel, project, task);
    }

    @Override
    public void pickPicture(LinearLayout pictureLayout, ImageView imageView) {
        // The slot is remembered until the picker returns; only one pick runs at a time.
        this.pictureLayout = pictureLayout;
        this.pictureView = imageView;
        Intent intent = new Intent(getActivity(), FilePicker.class);
        // The picker is told to open in the app's images directory only when that directory
        // exists; otherwise no start path is sent at all.
        if (StoragePaths.getImagesDir().exists()) {
            intent.putExtra("path", StoragePaths.getImagesDirPath());
        }
        intent.putExtra("show_hidden_files", false);
        intent.putStringArrayListExtra("accepted_file_extensions",
                new ArrayList<>(Arrays.asList(".jpg", ".jpeg", ".png", ".JPG", ".JPEG", ".PNG")));
        // Started from the fragment rather than the activity, so the result is delivered to this
        // fragment's onActivityResult.
        startActivityForResult(intent, PICK_PICTURE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without data, leaves the slot's image and tags exactly as
        // they were.
        if (requestCode == PICK_PICTURE && resultCode == Activity.RESULT_OK && data != null) {
            // The form reads the path from the image view's tag once the layout's tag is set.
            String path = data.getStringExtra("path");
            // loadRotatedBitmap gives null for a file it cannot decode; the image is then cleared,
            // but both views are still tagged with the path.
            pictureView.setImageBitmap(AppUtils.loadRotatedBitmap(path));
            pictureView.setTag(path);
            pictureLayout.setTag(path);
        }
    }
}
