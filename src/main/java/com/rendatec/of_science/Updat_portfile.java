/*
 * Lets a signed-in user edit the display name stored at users/<uid>/name in the Firebase Realtime
 * Database. With no signed-in uid it opens LoginActivity_phone and finishes before any layout is
 * inflated. The current name is read once into the field, and Save writes the field back to the
 * same node, shows a toast and closes.
 */
package com.rendatec.of_science;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class Updat_portfile extends AppCompatActivity {
    EditText profile_name;
    Button save_profile;
    DatabaseReference nameRef;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String uid = FirebaseAuth.getInstance().getUid();
        // The early return after finish keeps the views and nameRef unset when there is no uid, so
        // nothing below runs for a signed-out user.
        if (uid == null) {
            startActivity(new Intent(this, LoginActivity_phone.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_profile);
        profile_name = findViewById(R.id.profile_name);
        save_profile = findViewById(R.id.save_profile);

        nameRef = FirebaseDatabase.getInstance().getReference().child("users").child(uid).child("name");
        nameRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    // The field is filled only when the node exists, so a user with no stored name
                    // starts from an empty field.
                    profile_name.setText(dataSnapshot.getValue().toString());
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        save_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whatever text the field holds is written, an empty string included. The activity
                // finishes right after calling setValue, without waiting for the write to
                // complete.
                nameRef.setValue(profile_name.getText().toString());
                Toast.makeText(Updat_portfile.this, "تم الحفظ", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }
}
